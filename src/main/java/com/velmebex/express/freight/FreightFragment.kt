package com.velmebex.express.freight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velmebex.express.ph.R

/**
 * Offers the services a freight promotion covers: parcel insurance, freight insurance, the speed
 * service and fruit packaging. Buying hands the ticks to mCallback (null for a service that is not
 * offered); the callback asks for a choice when nothing is ticked.
 */
class FreightFragment : DialogFragment() {

    var message: String? = null
    var offered = booleanArrayOf(true, true, true, false)
    var mCallback: ((Boolean?, Boolean?, Boolean?, Boolean?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_freight, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.freight_message).text = message ?: ""
        val boxes = listOf(R.id.freight_insure, R.id.freight_freight_insure, R.id.freight_speed, R.id.freight_fruit_package)
            .map { view.findViewById<CheckBox>(it) }
        boxes.forEachIndexed { i, box -> box.visibility = if (offered[i]) View.VISIBLE else View.GONE }
        view.findViewById<View>(R.id.freight_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.freight_buy).setOnClickListener {
            val chosen = boxes.map { if (it.visibility == View.VISIBLE) it.isChecked else null }
            mCallback?.invoke(chosen[0], chosen[1], chosen[2], chosen[3])
            if (chosen.any { it == true }) dismiss()
        }
    }
}
