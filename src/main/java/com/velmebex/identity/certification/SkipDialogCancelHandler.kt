package com.velmebex.identity.certification

import android.content.DialogInterface

// The cancel button only closes the dialog.
internal object SkipDialogCancelHandler : (DialogInterface) -> Unit {
    /**
     * Empty on purpose: an alert button click already dismisses the dialog.
     */
    override fun invoke(dialog: DialogInterface) {}
}
