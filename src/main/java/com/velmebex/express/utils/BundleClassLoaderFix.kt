/*
 * Sets a Bundle's class loader to the given context's class loader, but only on certain listed
 * device models.
 */
package com.velmebex.express.utils

import android.content.Context
import android.os.Build
import android.os.Bundle

/**
 * Android 10设备上特殊处理bundle无法获取处理
 */
object BundleClassLoaderFix {

    private val blockedModels = arrayOf(
        "REDMI 8A",
        "V1962A",
        "V1986A",
        "PDPM00",
        "V1938CT",
        "C17"
    )

    /**
     * This is checked again on each call. The SDK must be exactly Q, and the model must match a
     * list entry exactly, including case.
     */
    private val needsClassLoaderFix: Boolean
        get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Build.MODEL in blockedModels

    fun intercept(context: Context, bundle: Bundle?) {
        if (bundle != null && needsClassLoaderFix) {
            // A null bundle or any other device falls through, and the bundle is left as it was.
            bundle.classLoader = context.classLoader
        }
    }
}
