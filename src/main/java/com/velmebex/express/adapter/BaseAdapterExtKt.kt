/*
 * Resolves a string resource through the app's top activity, returning an empty string when there
 * is none.
 */
package com.velmebex.express.adapter

import com.velmebex.core.app.ExpressApplication

fun <T> BaseAdapter<T>.getSting(i: Int): String {
    return ExpressApplication.instance().mTopActivity?.getString(i) ?: ""
}
