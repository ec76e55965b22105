/*
 * Buy button handler that shows the fragment's apply dialog in its child fragment manager, and
 * does nothing when apply is null.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface

internal class InsureBuyClick(private val fragment: BasePrintOrderFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.apply?.show(fragment.childFragmentManager, "dialog_fragment")
    }
}
