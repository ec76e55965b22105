/*
 * Banner response with nullable center, bottom and popup lists.
 */
package com.velmebex.common.banner.data

data class BannerResData(
    val center_banner: List<BannerItem>?,
    val bottom_banner: List<BannerItem>?,
    var popup_banner: ArrayList<BannerItem>?,
    val display_days: Int = 7 //如果不传，则用默认值7天， 如果传了，则用接口返回值
)
