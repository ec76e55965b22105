/*
 * Cancel handler for the finish prompt, which ignores the dialog it receives.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal object OnViewPreparedCancelClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {}
}
