/*
 * Looks up string resource i through mTopActivity and returns an empty string when that is null.
 */
@file:JvmName("BaseAdapterKt")

package com.velmebex.express.address_lib

import com.velmebex.core.app.ExpressApplication

fun <T> BaseAdapter<T>.getSting(i: Int): String {
    return ExpressApplication.instance().mTopActivity?.getString(i)?:""
}
