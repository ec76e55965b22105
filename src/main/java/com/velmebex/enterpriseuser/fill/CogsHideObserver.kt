/*
 * Callback that hides the fragment's cogs section whatever code and message arrive.
 */
package com.velmebex.enterpriseuser.fill

internal class CogsHideObserver(private val fragment: FillFragment) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        fragment.hideCogs()
    }
}
