/*
 * Sender-details screen built on the shared supplier layout. It sets its title and the
 * delivery-page flag before the base setup runs. Afterwards it adjusts which options are shown.
 */
package com.velmebex.express.address

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class DeliverAddressFragment : DeliverAddressSupplierFragmentBase() {

    override fun getLayoutRes(): Int = R.layout.fragment_address_supplier

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).tvTitle.text = (resources.getString(R.string.deliverInfo))
        // Set before super.onViewPrepared, so it already holds during the base setup.
        isDeliveryAddressPage = true
        super.onViewPrepared(view, savedInstanceState)

        // Save-to-address-book is shown but starts unselected. Default-deliver replaces
        // default-receiver, and the other-cell input is hidden.
        requireView().findViewById<UserTabView>(R.id.saveToAddrBook).visibility = View.VISIBLE
        requireView().findViewById<UserTabView>(R.id.saveToAddrBook).isSelected = false
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).visibility = View.GONE
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.userFromContact).visibility = View.VISIBLE
        requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).visibility = View.GONE
    }
}
