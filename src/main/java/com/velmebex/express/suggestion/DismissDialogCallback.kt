/*
 * Callback that dismisses the fragment's mDialog through safeDismiss, or does nothing when mDialog
 * is null.
 */
package com.velmebex.express.suggestion

import com.velmebex.utils.safeDismiss

internal class DismissDialogCallback(private val fragment: SuggestionFragment) : () -> Unit {
    override fun invoke() {
        fragment.mDialog?.safeDismiss()
    }
}
