/*
 * Cancel-button handler whose body is empty, so pressing cancel runs no extra code.
 */
package com.velmebex.common.call

import android.content.DialogInterface

internal object AlertNegativeListener : (DialogInterface) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {

    }

}
