/*
 * Zero-argument callback that, when invoked, dismisses the held progress dialog via safeDismiss.
 */
package com.velmebex.express.main

import android.app.ProgressDialog
import com.velmebex.utils.safeDismiss

internal class DismissDialogAction(private val dialog: ProgressDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.safeDismiss()
    }
}
