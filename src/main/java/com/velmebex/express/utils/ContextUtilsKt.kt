/*
 * Finds the Activity behind a Context and opens FlashWebActivity from it. Each lookup first checks
 * for Hilt's fragment context wrapper and returns its base context if that has the wanted type.
 * Otherwise it returns the context itself when it has that type, and null in every other case. All
 * three web launchers go through getParentActivity, so a Context with no reachable Activity makes
 * them do nothing.
 */
package com.velmebex.express.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.velmebex.express.web.FlashWebActivity
import dagger.hilt.android.internal.managers.ViewComponentManager
import me.yokeyword.fragmentation.SupportActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Only one level is unwrapped. Any other ContextWrapper, or a Hilt wrapper whose base is not an
 * Activity, gives null rather than being searched further.
 */
fun Context.getParentActivity(): Activity? =
    when (this) {
        is ViewComponentManager.FragmentContextWrapper -> if (baseContext is Activity) baseContext as Activity else null
        is Activity -> this
        else -> null
    }

fun Context.getParentFragmentActivity(): FragmentActivity? =
    when (this) {
        is ViewComponentManager.FragmentContextWrapper -> if (baseContext is FragmentActivity) baseContext as FragmentActivity else null
        is FragmentActivity -> this
        else -> null
    }

fun Context.getParentSupportActivity(): SupportActivity? =
    when (this) {
        is ViewComponentManager.FragmentContextWrapper -> if (baseContext is SupportActivity) baseContext as SupportActivity else null
        is SupportActivity -> this
        else -> null
    }

/**
 * 打开web浏览器
 * @param url 链接
 */
fun Context.startWebActivity(url: String) {
    // With no parent Activity the launch is silently skipped. Otherwise the url is passed as an
    // intent extra under FlashWebActivity.WEB_PARAM_URL.
    getParentActivity()?.apply {
        AnkoInternals.internalStartActivity(this,FlashWebActivity::class.java,
            arrayOf(FlashWebActivity.WEB_PARAM_URL to url))
    }
}

fun Context.startWebActivityForResult(requestCode: Int,vararg params: Pair<String, Any?>) {
    // The launch is started from the resolved Activity, so that Activity's result callback
    // receives requestCode.
    getParentActivity()?.apply {
        AnkoInternals.internalStartActivityForResult(this,FlashWebActivity::class.java,requestCode,params)
    }
}

fun Context.startWebActivity(vararg params: Pair<String, Any?>) {
    getParentActivity()?.apply {
        AnkoInternals.internalStartActivity(this,FlashWebActivity::class.java,params)
    }
}
