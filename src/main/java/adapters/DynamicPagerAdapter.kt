/*
 * Feeds a SliderView one full-size image page per Banner, from a list that may be null.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.brivatro.retailer.data.model.Banner
import com.smarteist.autoimageslider.SliderViewAdapter

/** The insurance banners: a page per banner showing its image. */
class DynamicPagerAdapter(private val context: Context, private val banners: List<Banner>?) :
    SliderViewAdapter<DynamicPagerAdapter.Page>() {
    class Page(val image: ImageView) : SliderViewAdapter.ViewHolder(image)

    /**
     * A null list counts as 0 pages.
     */
    override fun getCount() = banners?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup) = Page(ImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: Page, position: Int) {
        // With a null list the count is 0, so no page is bound. The load is tied to the adapter's
        // context rather than to the view.
        Glide.with(context).load(banners!![position].image).into(holder.image)
    }
}
