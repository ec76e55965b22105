/*
 * Shows the confirmation screen for a placed material order, read from the material_order
 * argument. initView shows the courier contact row only when the order has both a name and a
 * phone, and fills in the estimated delivery date. The detail button opens the order record list
 * in a new MaterialOrderActivity and finishes the current one. Tapping the phone opens the dialer.
 */
package com.velmebex.express.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.velmebex.express.service.MaterialOrder
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_order_success_layout.*
import com.velmebex.express.ph.R
import org.jetbrains.anko.support.v4.startActivity

@AndroidEntryPoint
class OrderSuccessFragment : HiltOrderSuccessFragmentBase() {

    /**
     * This stays null when the arguments are missing or hold no MaterialOrder, and the phone click
     * then does nothing.
     */
    private var order: MaterialOrder? = null


    override fun getLayoutRes(): Int = R.layout.fragment_order_success_layout

    override fun initListener() {
        detail.clickWithTrigger {
            startActivity<MaterialOrderActivity>(
                "fragment_class_name" to MaterialRecordListFragment::class.java.canonicalName
            )
            _mActivity.finish()
        }

        courier_phone.clickWithTrigger {
            order?.let {
                toCallPage(it.phone)
            }

        }
    }

    override fun initObservers() {

    }

    override fun initView() {
        arguments?.let {
            order = it.getSerializable("material_order") as? MaterialOrder
            // The contact views are hidden when either the name or the phone is empty, so the
            // phone button never shows without a number to dial.
            if (!TextUtils.isEmpty(order?.name)) {
                if (!TextUtils.isEmpty(order?.phone)) {
                    contacts_view.visibility = View.VISIBLE
                    contacts.visibility = View.VISIBLE
                    contacts.text = order?.name
                    courier_phone.visibility = View.VISIBLE
                } else {
                    contacts_view.visibility = View.GONE
                    contacts.visibility = View.GONE
                    courier_phone.visibility = View.GONE

                }
            } else {
                contacts_view.visibility = View.GONE
                contacts.visibility = View.GONE
                courier_phone.visibility = View.GONE

            }
            door_time.text = order?.estimate_delivery_date
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun toCallPage(mobile: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        this.startActivity(intent)
    }


}
