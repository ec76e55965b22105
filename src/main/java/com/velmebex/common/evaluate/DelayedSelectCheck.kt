/*
 * Waits 200 ms, then, in evaluate mode, runs judgeSubmitEnable and afterwards sets the submit view
 * enabled regardless of selection.
 */
package com.velmebex.common.evaluate

import android.widget.TextView
import kotlinx.coroutines.delay
import com.velmebex.express.ph.R

internal suspend fun delayedSelectCheck(fragment: BaseEvaluateFragment) {
    delay(200)
    if (fragment.isEvaluate()) {
        fragment.judgeSubmitEnable()
    }
    if (fragment.isEvaluate()) {
        fragment.rootView.findViewById<TextView>(R.id.submitEvaluate).isEnabled = true
    }
}
