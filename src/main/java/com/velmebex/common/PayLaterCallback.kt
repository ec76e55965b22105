/*
 * Pay-later button action in UnpaidBillDialogCallback, and its body is empty.
 */
package com.velmebex.common

import android.content.DialogInterface

object PayLaterCallback: (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
    }
}
