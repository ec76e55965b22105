/*
 * Closes the fragment's loading dialog through safeDismiss and prints any exception instead of
 * propagating it.
 */
package com.velmebex.express.suggestion

import com.velmebex.utils.safeDismiss

internal class ComplaintObserver3Dismiss(private val fragment: ComplaintFragment) :
    () -> Unit {
    override fun invoke() {
        try {
            fragment.loadingDialog.safeDismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
