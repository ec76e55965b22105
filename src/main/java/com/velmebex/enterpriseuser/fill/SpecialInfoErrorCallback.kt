/*
 * On failure, hides the special-info line whatever the throwable is, including null, so text set
 * earlier by PromptObserver is not left showing.
 */
package com.velmebex.enterpriseuser.fill

import android.view.View
import android.widget.TextView
import com.velmebex.express.ph.R

internal class SpecialInfoErrorCallback(private val fragment: FillFragment) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        fragment.requireView().findViewById<TextView>(R.id.tv_special_info).visibility = View.GONE
    }
}
