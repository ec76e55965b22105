/*
 * Serializable banner entry whose image URL and link may both be null.
 */
package com.velmebex.common.banner.data

import java.io.Serializable

data class BannerItem(
    val img_url: String?,
    val img_href: String?
) : Serializable
