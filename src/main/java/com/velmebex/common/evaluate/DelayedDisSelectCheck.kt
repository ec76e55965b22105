/*
 * Waits 200 ms, then has judgeSubmitEnable recompute the submit button in evaluate mode.
 */
package com.velmebex.common.evaluate

import android.widget.TextView
import kotlinx.coroutines.delay
import com.velmebex.express.ph.R

internal suspend fun delayedDisSelectCheck(fragment: BaseEvaluateFragment) {
    delay(200)
    if (fragment.isEvaluate()) {
        fragment.judgeSubmitEnable()
    }
    // It is forced enabled afterwards only if some label is still selected.
    if (fragment.isEvaluate() && fragment.selectedLabelList.isNotEmpty()) {
        fragment.rootView.findViewById<TextView>(R.id.submitEvaluate).isEnabled = true
    }
}
