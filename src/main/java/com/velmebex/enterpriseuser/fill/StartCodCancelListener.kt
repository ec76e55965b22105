/*
 * Cancel handler for the COD prompt; it returns Unit with no side effect.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

internal object StartCodCancelListener : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) = Unit
}
