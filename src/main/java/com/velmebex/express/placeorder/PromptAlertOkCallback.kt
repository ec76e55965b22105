package com.velmebex.express.placeorder

import android.content.DialogInterface

/**
 * Shared stateless handler for the prompt alert's positive button.
 */
internal object PromptAlertOkCallback : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Nothing to do; the button only closes the dialog.
    }

}
