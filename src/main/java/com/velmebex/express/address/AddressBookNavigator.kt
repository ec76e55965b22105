/*
 * Opens a receiver-address chooser for a result. Each method casts the given Context to a
 * SupportActivity and takes its top fragment. From that fragment it starts UserShellActivity,
 * passing the chooser fragment's class name and a params Bundle that holds the title. If the
 * context is not a SupportActivity, or its top fragment is not a Fragment, nothing is started. The
 * two methods differ only in which chooser class they host.
 */
package com.velmebex.express.address

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velmebex.enterpriseuser.receiveradderess.BChooseReceiverFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import javax.inject.Inject
import me.yokeyword.fragmentation.SupportActivity
import org.jetbrains.anko.internals.AnkoInternals

class AddressBookNavigator @Inject constructor() : express.navigation.AddressBookNavigator {
    override fun startBAddressBook(fragment: Context, requestCode: Int) {
        (fragment as? SupportActivity)
            ?.getTopFragment()
            ?.let { it as? Fragment }
            ?.let {
                val params = Bundle()
                params.putString("title", it.getString(R.string.chooseReceiverAddress))

                // The top fragment starts the activity, so the result and requestCode come back to
                // that fragment's onActivityResult, not to the activity's.
                it.startActivityForResult(AnkoInternals.createIntent(it.requireActivity(), UserShellActivity::class.java, arrayOf(
                        "fragment_class_name" to BChooseReceiverFragment::class.java.canonicalName,
                        "params" to params
                )), requestCode)
            }
    }

    override fun startCAddressBook(fragment: Context, requestCode: Int) {
        (fragment as? SupportActivity)
            ?.getTopFragment()
            ?.let {
                it as? Fragment
            }?.let {
                val params = Bundle()
                params.putString("title", it.getString(R.string.chooseReceiverAddress))

                it.startActivityForResult(AnkoInternals.createIntent(it.requireActivity(), UserShellActivity::class.java, arrayOf(
                    "fragment_class_name" to CChooseReceiverFragment::class.java.canonicalName,
                    "params" to params
                )), requestCode)
            }
    }
}
