/*
 * Error callback that hides the cogs section for any throwable, including null.
 */
package com.velmebex.enterpriseuser.fill

internal class ErrorHideHandler(private val fragment: FillFragment) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        fragment.hideCogs()
    }
}
