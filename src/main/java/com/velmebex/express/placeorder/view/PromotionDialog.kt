/*
 * Lets the user choose which offered services a promotion should cover. The host sets message, the
 * three offered flags and mCallback before showing the dialog. onViewCreated hides the box of each
 * service that is not offered, Buy reads the boxes into the callback, and Cancel only closes the
 * dialog.
 */
package com.velmebex.express.placeorder.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velmebex.express.ph.R

/**
 * Offers the services a promotion covers (parcel insurance, freight insurance, OPD insurance);
 * buying hands the ticked ones to mCallback, null for a service that is not offered.
 */
class PromotionDialog : DialogFragment() {

    var message: String? = null
    /**
     * By default parcel and OPD insurance are offered and freight insurance is not, so a host that
     * sets nothing sees two boxes.
     */
    var orderInsureOffered = true
    var freightInsureOffered = false
    var opdInsureOffered = true
    var mCallback: ((Boolean?, Boolean?, Boolean?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_promotion, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.promotion_message).text = message ?: ""
        val order = view.findViewById<CheckBox>(R.id.promotion_order_insure)
        val freight = view.findViewById<CheckBox>(R.id.promotion_freight_insure)
        val opd = view.findViewById<CheckBox>(R.id.promotion_opd_insure)
        order.visibility = if (orderInsureOffered) View.VISIBLE else View.GONE
        freight.visibility = if (freightInsureOffered) View.VISIBLE else View.GONE
        opd.visibility = if (opdInsureOffered) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.promotion_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.promotion_buy).setOnClickListener {
            // A hidden box gives null rather than false, so the callback can tell a service that
            // is not offered from one that is not ticked; e.g. with freight hidden, order ticked
            // and OPD unticked the callback gets (true, null, false).
            val chosen = listOf(order, freight, opd).map { if (it.visibility == View.VISIBLE) it.isChecked else null }
            mCallback?.invoke(chosen[0], chosen[1], chosen[2])
            // When nothing is ticked the callback still runs, but the dialog stays open.
            if (chosen.any { it == true }) dismiss()
        }
    }
}
