/*
 * Click handler with an empty body that ignores the dialog it receives.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal object PrintStatusNoOpClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}
