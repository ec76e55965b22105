package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

/**
 * Empty handler; the button press only closes the dialog.
 */
internal object ISeeClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
    }
}
