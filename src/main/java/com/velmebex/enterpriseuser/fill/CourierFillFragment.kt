package com.velmebex.enterpriseuser.fill

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.express.base.ui.BaseFragment
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.titlebar.TitleBar

/**
 * What a pickup request came back with (after calling a courier, dropping off at a service point
 * or submitting a B order): the courier on the way and the ticket's notes under "courier_data",
 * or, when "haveCourier" is false, that the request is waiting for a courier.
 */
class CourierFillFragment : BaseFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_courier_fill

    override fun initView() {
        val view = requireView()
        val courier = arguments?.getSerializable("courier_data") as? CourierData
        val haveCourier = arguments?.getBoolean("haveCourier") == true && courier != null
        view.findViewById<TextView>(R.id.courier_state).setText(
            if (haveCourier) R.string.courier_assigned else R.string.courier_waiting)
        view.findViewById<View>(R.id.courier_info).visibility = if (haveCourier) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.courier_name).text = courier?.name.orEmpty()
        view.findViewById<TextView>(R.id.courier_mobile).text = courier?.mobile.orEmpty()
        view.findViewById<Button>(R.id.courier_call).visibility = if (courier?.mobile.isNullOrEmpty()) View.GONE else View.VISIBLE
        val notes = listOfNotNull(courier?.ticket_message, courier?.timeout_at_text, courier?.up_country_note) +
            courier?.tips_list.orEmpty()
        view.findViewById<TextView>(R.id.courier_notes).text = notes.filter { it.isNotEmpty() }.joinToString("\n")
    }

    override fun initListener() {
        val view = requireView()
        view.findViewById<TitleBar>(R.id.titleBar).back.clickWithTrigger { _mActivity.finish() }
        view.findViewById<Button>(R.id.courier_done).clickWithTrigger { _mActivity.finish() }
        view.findViewById<Button>(R.id.courier_call).clickWithTrigger {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (arguments?.getSerializable("courier_data") as CourierData).mobile)))
        }
    }
}
