/*
 * Shows each BannerData entry as one full-size, center-cropped image page in a banner carousel.
 * The banner library calls onCreateHolder to build a bare ImageView holder, then onBindView to
 * load that entry's showUrl into it with Glide.
 */
package com.velmebex.creditpay.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmebex.creditpay.authentication.credit.data.BannerData
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(imageUrls: List<BannerData>) : BannerAdapter<BannerData, BannerImageAdapter.BannerViewHolder>(imageUrls) {

    override fun onBindView(holder: BannerViewHolder?, data: BannerData?, position: Int, size: Int) {
        val imageView = holder?.imageView
        // A null entry or a null showUrl falls back to an empty string rather than failing here.
        val url = data?.showUrl ?: ""
        // The holder and its image view are both force-unwrapped, so a null holder throws here.
        Glide.with(holder!!.itemView).load(url).into(imageView!!)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This cast holds because onCreateHolder always passes an ImageView as the item view.
         */
        var imageView: ImageView = view as ImageView
    }

}
