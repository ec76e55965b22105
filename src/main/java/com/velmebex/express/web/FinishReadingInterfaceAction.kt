/*
 * Click handler that discards the clicked view and simulates a tap on backView.
 */
package com.velmebex.express.web

import android.view.View

/** 触发 backView 点击返回。 */
internal class FinishReadingInterfaceAction(private val fragment: WebViewFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.backView.performClick()
    }
}
