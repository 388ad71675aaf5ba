/*
 * Glide request listener that reacts when an image load ends, with kind deciding what target is.
 * For kind 0, target is an ImageView that is made visible once the image is ready. For any other
 * kind, target is a QRUpdateActivity whose loading view is hidden on success and on failure alike.
 */
package com.brivatro.retailer.ui.fragment

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivatro.retailer.ui.login.QRUpdateActivity

class ImageLoadListener(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?, model: Any?, glideTarget: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        if (kind != 0) {
            val activity = target as QRUpdateActivity
            activity.binding.loadingView.hide()
        }
        // Returning false lets Glide go on with its own handling of the failure.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, glideTarget: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> {
                val view = target as ImageView
                view.visibility = View.VISIBLE
            }
            else -> {
                val activity = target as QRUpdateActivity
                activity.binding.loadingView.hide()
            }
        }
        // Returning false lets Glide still deliver the drawable to its target as usual.
        return false
    }

}
