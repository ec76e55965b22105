/*
 * Fills a confirmation dialog from fields the caller sets before showing it. An invoice_type of 1
 * selects the company fields and any other value selects the personal fields. The address line
 * joins the invoice's own address with the district, city, province and postal code of mAddress.
 * Confirm runs the callback before the dialog closes.
 */
package com.velmebex.common.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.invoice.InvoiceData
import com.velmebex.express.ph.R
import express.common.text.ExpressTextHelper
import format.util.getMoneyText

/**
 * Shows the invoice about to be applied for (title, number, contact, address, amount); confirm
 * runs mConfirmCallback and closes, cancel only closes.
 */
class InvoiceConfirmDialog : DialogFragment() {

    /**
     * These are plain properties, not arguments, so a dialog recreated by the system starts with
     * mInvoiceData null and closes itself in onViewCreated.
     */
    var mInvoiceData: InvoiceData? = null
    var mAmount: Int? = 0
    var mAddress: AddressTableItem? = null
    var mConfirmCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_invoice_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data = mInvoiceData ?: return dismiss()
        // Only 1 counts as company; 0 or any other value shows the personal name, number and
        // phone.
        val company = data.invoice_type == 1
        view.findViewById<TextView>(R.id.confirm_invoice_type).text =
            getString(if (company) R.string.invoice_company else R.string.invoice_personal)
        view.findViewById<TextView>(R.id.confirm_invoice_name).text =
            if (company) data.company_name else data.personal_name
        view.findViewById<TextView>(R.id.confirm_invoice_number).text =
            if (company) data.company_tax_no else data.personal_identity_no
        view.findViewById<TextView>(R.id.confirm_invoice_phone).text =
            if (company) data.company_phone else data.personal_phone
        view.findViewById<TextView>(R.id.confirm_invoice_email).text = data.email
        // listOfNotNull drops null parts, so with no mAddress only the invoice's own address
        // remains. Empty strings are kept, and each one still adds a space.
        view.findViewById<TextView>(R.id.confirm_invoice_address).text = listOfNotNull(
            if (company) data.company_address else data.personal_address,
            mAddress?.district_name, mAddress?.city_name, mAddress?.province_name, mAddress?.postal_code
        ).joinToString(" ")
        // A null amount shows as 0.
        view.findViewById<TextView>(R.id.confirm_invoice_amount).text =
            ExpressTextHelper.moneyText(getMoneyText(mAmount ?: 0))
        view.findViewById<View>(R.id.confirm_invoice_cancel).setOnClickListener { dismiss() }
        // The callback runs while the dialog is still attached, and the dialog closes only after
        // it returns.
        view.findViewById<View>(R.id.confirm_invoice_ok).setOnClickListener {
            mConfirmCallback?.invoke()
            dismiss()
        }
    }
}
