/*
 * No-button handler for the overweight alert; its empty body saves nothing.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

internal object OverWeightCancelListener : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
    }
}
