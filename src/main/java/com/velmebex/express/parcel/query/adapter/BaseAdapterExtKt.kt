/*
 * Resolves a string resource through the app's current top activity, or returns an empty string
 * when none is recorded.
 */
package com.velmebex.express.parcel.query.adapter

import com.velmebex.core.app.ExpressApplication

fun <T : Any> BaseAdapter<T>.getSting(resId: Int): String {
    val topActivit = ExpressApplication.instance().mTopActivity
    topActivit?.let {
        return it.getString(resId)
    }
    return ""
}
