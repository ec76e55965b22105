/*
 * Submits an invoice through the view model's homeCreateInvoice. On success it shows a dialog that
 * cannot be dismissed, and its confirm button sets RESULT_OK and finishes the host activity, so
 * the list screen that started it receives the result.
 */
package com.velmebex.common.invoice.fh

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import com.velmebex.express.invoice.InvoiceData
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.alert
import app.result.onSuccess

@AndroidEntryPoint
class FhInvoiceApplyFragment : FhInvoiceApplyFragmentBase() {

    override fun createInvoice(invoiceData: InvoiceData) = mViewModel.homeCreateInvoice(invoiceData)

    @SuppressLint("SetTextI18n")
    override fun createInvoiceResult() {
        super.createInvoiceResult()
        // Only the success branch is handled here; other outcomes are left to the base observer
        // set up in super.
        mViewModel.homeCreateInvoice.observe(this, EventObserver {
            it.onSuccess { _, _, _ ->
                val alert = requireActivity().alert {
                    message = getString(R.string.commit_success)
                    positiveButton(getString(R.string.confirm)) {
                        _mActivity.apply {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }.build() as Dialog
                // Blocking back and outside touches leaves confirm as the only exit, so RESULT_OK
                // is always set before finishing.
                alert.setCancelable(false)
                alert.setCanceledOnTouchOutside(false)
                alert.show() }
        })
    }

}
