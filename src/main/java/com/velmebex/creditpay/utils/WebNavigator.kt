/*
 * Resolves a Context to its hosting activity, unwrapping the Hilt fragment context wrapper one
 * level, and launches FlashWebActivity through Anko with a URL or arbitrary extras. Every launcher
 * silently does nothing when no activity is found.
 */
package com.velmebex.creditpay.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.velmebex.express.web.FlashWebActivity
import dagger.hilt.android.internal.managers.ViewComponentManager
import me.yokeyword.fragmentation.SupportActivity
import org.jetbrains.anko.internals.AnkoInternals

fun Context.getParentActivity(): Activity? {
    // Any other ContextWrapper, such as a themed context, yields null rather than being unwrapped.
    return when (this) {
        is ViewComponentManager.FragmentContextWrapper -> baseContext as? Activity
        is Activity -> this
        else -> null
    }
}

fun Context.getParentFragmentActivity(): FragmentActivity? {
    return when (this) {
        is ViewComponentManager.FragmentContextWrapper -> baseContext as? FragmentActivity
        is FragmentActivity -> this
        else -> null
    }
}

fun Context.getParentSupportActivity(): SupportActivity? {
    return when (this) {
        is ViewComponentManager.FragmentContextWrapper -> baseContext as? SupportActivity
        is SupportActivity -> this
        else -> null
    }
}

fun Context.startWebActivity(url: String) {
    this.getParentActivity()?.let {
        // The URL travels as an extra under FlashWebActivity.WEB_PARAM_URL.
        AnkoInternals.internalStartActivity(it, FlashWebActivity::class.java, arrayOf(FlashWebActivity.WEB_PARAM_URL to url))
    }
}

fun Context.startWebActivityForResult(
    requestCode: Int,
    vararg params: Pair<String, Any?>
) {
    getParentActivity()?.let {
        // The result returns to the resolved activity's onActivityResult with this requestCode.
        AnkoInternals.internalStartActivityForResult(it, FlashWebActivity::class.java, requestCode, arrayOf(*params))
    }
}

fun Context.startWebActivity(vararg params: Pair<String, Any?>) {
    this.getParentActivity()?.let {
        AnkoInternals.internalStartActivity(it, FlashWebActivity::class.java, arrayOf(*params))
    }
}

/** The same navigation for callers that hold the context as an argument. */
object WebNavigator {
    /**
     * Delegates to the URL extension, so it also does nothing for contexts without an activity.
     */
    fun startWebActivity(context: Context, url: String) = context.startWebActivity(url)
}
