package com.velmebex.creditpay.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import app.result.onSuccess
import com.velmebex.creditpay.R
import com.velmebex.creditpay.authentication.credit.data.SaveContact
import com.velmebex.creditpay.authentication.credit.data.UrgentContactBody
import com.velmebex.creditpay.authentication.credit.data.UserContact
import com.velmebex.creditpay.dialog.SelectItemDialog
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.ConfigurationUtil
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.input.NoOpTextWatcher
import dagger.hilt.android.AndroidEntryPoint
import me.yokeyword.fragmentation.SupportFragment
import kotlinx.android.synthetic.main.fragment_third_step_layout.*
import org.json.JSONObject
import toast.userToast

/**
 * The last step of the credit application: the emergency contact (relationship, name and mobile,
 * typed or picked from the phone's contacts) and, where the user allows it, the phone's contact
 * list. The contact is saved last; its success ends the application on CreditFinishFragment.
 */
@AndroidEntryPoint
class ThirdStepFragment : HiltThirdStepFragment() {

    companion object {
        const val contactTypeKey = "contact_type"
        const val pickContactRequestCode = 531
    }

    private val viewModel: AuthenticationViewModel by viewModels()

    /** Null until the user picks the relationship. */
    var contactTypeItem: ConfigItem? = null

    override fun getLayoutRes() = R.layout.fragment_third_step_layout

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // The contact list goes first; the emergency contact follows whatever came of it.
        viewModel.saveContactsDataValue().observe(this, EventObserver { saveUrgentContact(1) })
        viewModel.saveUrgentContactLiveDataValue().observe(this, EventObserver {
            it.onSuccess { _, _, _ ->
                AnalyticsReporter.report("money_click", "flm_contact_submit_success")
                (parentFragment as SupportFragment).startWithPop(CreditFinishFragment())
            }
        })
        _contact_relationship.clickWithTrigger {
            hideSoftInput()
            val data: JSONObject? = ConfigurationUtil.readConfigData()
                ?: ConfigurationUtil.getFromAssets(_mActivity, "asset_flm_v1.json")
            SelectItemDialog(
                ConfigurationUtil.getConfigItemListFromJson(contactTypeKey, data!!)!!,
                _mActivity,
                object : SelectItemDialog.SelectListener {
                    override fun select(item: ConfigItem) {
                        contactTypeItem = item
                        _contact_relationship.text = item.text
                        checkParams()
                    }
                }
            )
        }
        _pick_contact.clickWithTrigger { gotoContactsWithPermissionCheck() }
        val watcher = object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkParams()
            }
        }
        _contact_name.addTextChangedListener(watcher)
        _contact_mobile.addTextChangedListener(watcher)
        _next_third_step.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_contact_submit")
            perContactsWithPermissionCheck()
        }
        checkParams()
    }

    private fun checkParams() {
        _next_third_step.isEnabled = contactTypeItem != null && !TextUtils.isEmpty(_contact_name.text.toString().trim())
                && !TextUtils.isEmpty(_contact_mobile.text.toString().trim())
    }

    /** Picks the emergency contact from the phone's contacts. */
    internal fun gotoContacts() {
        startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), pickContactRequestCode)
    }

    /** The phone's contact list is sent along with the emergency contact. */
    internal fun perContacts() {
        val contacts = ArrayList<UserContact>()
        requireContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null, null, null
        )?.use {
            while (it.moveToNext()) {
                val name = it.getString(0) ?: ""
                val mobile = it.getString(1)?.filter { c -> c.isDigit() || c == '+' } ?: continue
                contacts.add(UserContact(mobile, name))
            }
        }
        viewModel.saveContacts(SaveContact(contacts.distinct()))
    }

    /** Without the permission only the emergency contact is saved, marked as such. */
    internal fun contactsDenied() {
        userToast(R.string.contacts_permission_denied)
        saveUrgentContact(0)
    }

    internal fun contactsNeverAsk() = contactsDenied()

    private fun saveUrgentContact(contactPermission: Int) {
        val type = contactTypeItem ?: return
        viewModel.saveUrgentContact(
            UrgentContactBody(type.id, _contact_mobile.text.toString().trim(), _contact_name.text.toString().trim(), contactPermission)
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == pickContactRequestCode && resultCode == Activity.RESULT_OK && data?.data != null) {
            requireContext().contentResolver.query(
                data.data!!,
                arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
                null, null, null
            )?.use {
                if (it.moveToFirst()) {
                    _contact_name.setText(it.getString(0))
                    _contact_mobile.setText(it.getString(1)?.filter { c -> c.isDigit() || c == '+' })
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
