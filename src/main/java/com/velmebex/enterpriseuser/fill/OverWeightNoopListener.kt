/*
 * Confirm-button handler for overweight alerts without a choice; its body is empty.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

internal object OverWeightNoopListener : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
    }
}
