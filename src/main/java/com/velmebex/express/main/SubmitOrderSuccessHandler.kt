/*
 * Handles a successful order submission unless the fragment is detached. It copies the courier
 * details from the result into a CourierData and passes them in a Bundle to a UserShellActivity
 * that opens the success screen. After 500 ms it leaves the delivery screen.
 */
package com.velmebex.express.main

import android.os.Bundle
import android.widget.Button
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.deliver.CSuccessFragment
import com.velmebex.express.ph.R
import com.velmebex.express.rate.data.OrderSuccessData
import org.jetbrains.anko.startActivity

internal class SubmitOrderSuccessHandler(private val fragment: CDeliveryFragment) :
    Function3<Int, String, OrderSuccessData?, Unit> {
    override fun invoke(code: Int, message: String, data: OrderSuccessData?) {
        if (fragment.isDetached) return
        
        val courierData = data?.let {
            CourierData(
                it.name,
                it.mobile,
                it.up_country_note,
                it.timeout_at_text,
                it.ticket_message,
                it.tips_list
            )
        }
        
        val bundle = Bundle()
        // When the result carried no data, haveCourier is false and courier_data is null.
        bundle.putBoolean("haveCourier", courierData != null)
        bundle.putSerializable("courier_data", courierData)
        
        fragment.requireActivity().startActivity<UserShellActivity>(
            "fragment_class_name" to CSuccessFragment::class.java.canonicalName,
            "params" to bundle
        )
        
        // Leave this screen shortly after the success page has been opened
        fragment.view?.findViewById<Button>(R.id.submitOrder)?.let {
            it.postDelayed({
                val submitBtn = fragment.view?.findViewById<Button>(R.id.submitOrder)
                // The button is looked up again after the delay. This fragment is popped only if
                // the view still has the button and a previous fragment exists; otherwise the
                // whole activity is finished.
                if (submitBtn != null && fragment.preFragment != null) {
                    fragment.pop()
                } else {
                    fragment._mActivity.finish()
                }
            }, 500)
        }
    }
}
