package com.brivatro.retailer.ui.fragment

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import com.brivatro.retailer.ui.login.QRUpdateActivity
import imageload.GlideRequestListener

/**
 * One listener serves two targets chosen by kind. With kind 0 the target must be an ImageView,
 * which is made visible once the image loads. Any other kind needs a QRUpdateActivity, whose
 * loading view is hidden.
 */
class ImageLoadListener(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : GlideRequestListener<Any> {

    private fun ignoreFailure(e: GlideException?) {}

    override fun onLoadFailed(
        e: GlideException?
    ) {
        // With kind 0 a failure does nothing, so the ImageView keeps whatever visibility it
        // already had.
        if (kind != 0) {
            val activity = target as QRUpdateActivity
            activity.binding.loadingView.hide()
        }
    }

    override fun onResourceReady(resource: Any) {
        when (kind) {
            0 -> {
                resource as Drawable
                val view = target as ImageView
                view.visibility = View.VISIBLE
            }
            else -> {
                resource as Drawable
                val activity = target as QRUpdateActivity
                activity.binding.loadingView.hide()
            }
        }
    }

}
