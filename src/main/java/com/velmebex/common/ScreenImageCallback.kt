/*
 * Picks the open-screen image that fits the device's display ratio, saves its URL through
 * SchemeFromUtil and loads it with Glide into the home view's _screen_home image. Only a ratio of
 * exactly "1242_2208" gets middleImageUrl, and every other ratio gets maxImageUrl.
 */
package com.velmebex.common

import android.widget.ImageView
import app.util.DisplayHelper
import com.bumptech.glide.Glide
import com.velmebex.common.coupon.OpenScreenPage
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.utils.SchemeFromUtil

class ScreenImageCallback(private val fragment: HomeFragment):(Int, String, OpenScreenPage) -> Unit {

    override fun invoke(code: Int, message: String, result: OpenScreenPage) {
        val scrUrl = if( DisplayHelper.getRatio(ExpressApplication.instance())=="1242_2208"){
            result.middleImageUrl
        } else {
            result.maxImageUrl
        }
        SchemeFromUtil(ExpressApplication.instance()).saveScreenUrl(scrUrl)
        // requireView throws if the fragment has no view when this result arrives.
        Glide.with(fragment).load(scrUrl).into(fragment.requireView().findViewById<ImageView>(R.id._screen_home))
    }
}
