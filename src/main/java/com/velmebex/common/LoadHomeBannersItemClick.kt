/*
 * Handles a home banner tap. It logs the banner's image URL under a fixed event key, then passes
 * the banner's link, parsed as a Uri, to the fragment's scheme service.
 */
package com.velmebex.common

import android.net.Uri
import com.velmebex.common.banner.data.BannerItem

/**
 * Banner item点击
 *
 */
internal class LoadHomeBannersItemClick(private val fragment: HomeFragment) : Function1<BannerItem, Unit> {
    override fun invoke(bannerItem: BannerItem) {
        HomeLogReporter.report("A01062903_banner_ID", "banner_ID", bannerItem.img_url)
        fragment.schemeService.process(Uri.parse(bannerItem.img_href))
    }
}
