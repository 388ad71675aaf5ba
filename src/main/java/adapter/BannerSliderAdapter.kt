/*
 * Feeds a SliderView one full-size image per Banner. onCreateViewHolder builds a bare ImageView
 * with no layout file, and onBindViewHolder fills that view from the banner at the given position,
 * using its image for the picture and its link for the accessibility text.
 */
package adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.brivatro.retailer.data.model.Banner
import com.smarteist.autoimageslider.SliderViewAdapter

/** One slide a banner: its image, described by its link. */
class BannerSliderAdapter(private val banners: List<Banner>) : SliderViewAdapter<BannerSliderAdapter.Holder>() {
    class Holder(val image: ImageView) : SliderViewAdapter.ViewHolder(image)

    override fun getCount() = banners.size

    override fun onCreateViewHolder(parent: ViewGroup) = Holder(ImageView(parent.context).apply {
        // MATCH_PARENT on both sides together with CENTER_CROP fills the whole slide and trims the
        // overflow instead of leaving bars around a smaller image.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(viewHolder: Holder, position: Int) {
        // Screen readers announce the banner's link text for this slide.
        viewHolder.image.contentDescription = banners[position].link
        // Glide.with(view) ties the load to this view, and into() replaces any earlier request on
        // the same view, so a reused slide does not keep its previous banner.
        Glide.with(viewHolder.image).load(banners[position].image).into(viewHolder.image)
    }
}
