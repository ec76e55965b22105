/*
 * Adds receiver actions to the fill screen set up by CFillFragmentBase. Tapping the receiver
 * contact view opens ReceiverAddressSupplierFragment, and tapping its mContactRight part opens
 * CChooseReceiverFragment. Both are hosted by UserShellActivity, which is given the fragment class
 * name and a bundle of parameters as intent extras. Their results come back under request codes
 * 120 and 122.
 */
package com.velmebex.express.fill

import android.os.Bundle
import android.view.View
import com.velmebex.express.address.CChooseReceiverFragment
import com.velmebex.express.address.ReceiverAddressSupplierFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.widget.contacts.NewContactsView
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class ReceiverFillFragment : CFillFragmentBase() {

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        // Runs after super so the base class has prepared the view before listeners are attached.
        requireView().findViewById<NewContactsView>(R.id.receiverContact).setOnClickListener(::openReceiverAddress)
        requireView().findViewById<NewContactsView>(R.id.receiverContact).mContactRight.setOnClickListener(::openChooseReceiver)
    }

    private fun openReceiverAddress(view: View) {
        val params = Bundle()
        params.putSerializable("address_data", mReceiverAddressData)
        params.putInt("address_type", 2)
        params.putBoolean("report_address_from", true)
        params.putString("prompt_types", "APP_SEND_FILL_CALL_DST_INFO")
        params.putInt("type_from", 2)
        // The host activity gets the fragment's fully qualified class name under
        // fragment_class_name and the bundle under params.
        val data = Pair("fragment_class_name", ReceiverAddressSupplierFragment::class.java.canonicalName)
        val data2 = Pair("params", params)
        startActivityForResult(AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java, arrayOf(data, data2)), 120)
    }

    private fun openChooseReceiver(view: View) {
        val params = Bundle()
        params.putString("title", getString(R.string.chooseReceiverAddress))
        val data = Pair("fragment_class_name", CChooseReceiverFragment::class.java.canonicalName)
        val data2 = Pair("params", params)
        startActivityForResult(AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java, arrayOf(data, data2)), 122)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
