package com.velmebex.common.adapter

import com.velmebex.core.app.ExpressApplication

/**
 * Gets a string through the app's current top activity and returns an empty string when there is
 * none.
 */
fun <T> BaseAdapter<T>.getSting(id: Int) =
    ExpressApplication.instance().mTopActivity?.getString(id) ?: ""
