/*
 * Receiver-details screen on the update-receiver base. After the base setup it hides the
 * address-parse child fragment and its divider line. It also disables the zone, district code,
 * contact-import and other-cell inputs. The default-receiver option is shown in place of
 * default-deliver.
 */
package com.velmebex.express.address

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReceiverAddressFragment : UpdateReceiverAddressSupplierFragmentBase() {

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).tvTitle.text = resources.getString(R.string.receiverInfo)
        super.onViewPrepared(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.line2).visibility = View.GONE
        // commitAllowingStateLoss lets the hide go through even after state is saved, but it may
        // not survive a state restore.
        childFragmentManager
                .beginTransaction()
                .hide(mAddressParseFragment)
                .commitAllowingStateLoss()

        // These run after the base setup, so they override whatever enabled state it gave these
        // inputs.
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).isEnabled = false
        requireView().findViewById<UserTabView>(R.id.districtCodeSelector).isEnabled = false
        requireView().findViewById<TextView>(R.id.userFromContact).isEnabled = false
        requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).isEnabled = false

        requireView().findViewById<UserTabView>(R.id.saveToAddrBook).visibility = View.VISIBLE
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).visibility = View.GONE
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).visibility = View.VISIBLE
        // Contact import stays visible but is disabled above, so it cannot be tapped.
        requireView().findViewById<TextView>(R.id.userFromContact).visibility = View.VISIBLE
    }
}
