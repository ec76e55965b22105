/*
 * Builds a new WebViewFragment, running the optional configuration block on it before returning
 * it.
 */
package com.velmebex.express.web

fun flashWebFragment(block: (WebViewFragment.() -> Unit)? = null): WebViewFragment {
    val fragment = WebViewFragment()
    block?.invoke(fragment)
    return fragment
}
