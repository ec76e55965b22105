/*
 * View click handler that ignores its view and replays a click on the fragment's backView.
 */
package com.velmebex.express.web

import android.view.View

/** 等同于点击 backView。 */
internal class CancelMessageInterfaceAction(private val fragment: WebViewFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.backView.performClick()
    }
}
