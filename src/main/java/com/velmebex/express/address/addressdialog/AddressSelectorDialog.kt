package com.velmebex.express.address.addressdialog

import android.app.Activity
import android.app.AlertDialog
import com.velmebex.express.ph.R

/**
 * Asks which of the recommended regions to use for an address. The rows are the recommendations
 * followed, last, by the user's own entry; Confirm reports (true, row) for a recommendation and
 * (false, row) when the user's own entry stays. It is shown as soon as it is built.
 */
class AddressSelectorDialog(activity: Activity, items: List<String>, listener: OnSelectorListener) {

    interface OnSelectorListener {
        fun selectorOperation(confirmed: Boolean, index: Int)
    }

    interface OnSelectorOperationListener : OnSelectorListener

    interface SelectorCallback : OnSelectorListener

    interface OperationListener : OnSelectorListener

    private var checked = 0

    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(R.string.select_address_title)
        .setSingleChoiceItems(items.toTypedArray(), checked) { _, which -> checked = which }
        .setPositiveButton(R.string.confirm) { _, _ -> listener.selectorOperation(checked < items.size - 1, checked) }
        .setCancelable(false)
        .show()
}
