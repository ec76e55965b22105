/*
 * Collects a contact's name, one or two phone numbers, a street address and an administrative zone
 * with postal code, then either posts it to the address API or returns it to the calling activity.
 * The form can be filled from fragment arguments, from clipboard text parsed through the child
 * AddressParseFragment, from a picked phone contact, or from the zone picker started with request
 * code 281. Each of these paths writes the same edit texts and sets mAddressTableItem, the chosen
 * zone row. validateAndConfirm checks fields in a fixed order, highlights the first bad one and
 * records it in mFocusedView, then getAddressData builds the request body from the views and
 * mAddressTableItem. mAddressParseFragment and mIntelligentParser are set only in onViewPrepared,
 * so onResume and clipboard parsing depend on it having run first.
 */
package com.velmebex.express.address

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.address2.AddressApi
import app.result.onSuccess
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.addrbooks.data.AddressRequestBody
import com.velmebex.express.address.parse.AddressParseFragment
import com.velmebex.express.address_lib.AddressManager
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.address_lib.getFlashAppDatabaseAddress
import com.velmebex.express.configuration.data.BatchUserData
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.order.biz.PrintOrderBiz
import com.velmebex.express.ph.R
import com.velmebex.express.printer.log.ReportIdCache
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.utils.safeDismiss
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.input.NoOpTextWatcher
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import toast.ToastUtils
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.selector
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.supportFragmentUiThread
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Inject
import java.util.regex.Pattern

@AndroidEntryPoint
@RuntimePermissions
open class AddressSupplierFragment : AddressSupplierFragmentBase() {
    /**
     * Read from the "address_type" argument with a default of 0. A value of 1 shows only the
     * default-deliver toggle, 2 shows only the default-receiver toggle, and the value is sent as
     * the address type in the request body.
     */
    protected var mAddressType = 0
    /**
     * Created in onViewPrepared; until then the ?. calls in parseClipboardAddress do nothing.
     */
    private var mIntelligentParser: AddressIntelligentParser? = null
    /**
     * The view most recently flagged by validation or parsing; it is unflagged at the start of
     * validateAndConfirm and in clearAddressInputs, so stale highlights from that view are removed
     * before a new check.
     */
    private var mFocusedView: View? = null
    /**
     * Copied into request_id of the body by both back2Previous and confirmButtonClick; this class
     * never assigns it, so it stays null unless set from outside.
     */
    protected var recommendRequestId: String? = null
    /**
     * lateinit, bound in onViewPrepared from the child fragment container; onResume reads it, so
     * it throws if onViewPrepared has not run.
     */
    protected lateinit var mAddressParseFragment: AddressParseFragment
    /**
     * Holds the value the parser's table-item callback reports, or 2 after the zone picker returns
     * a row.
     */
    var mAdministrativeDivisionFrom: Int? = null

    @Inject
    lateinit var userCacheService: UserCacheService

    /**
     * Only prompts whose type equals this string are shown in the islands tip.
     */
    internal var mPromptTypes: String? = null
    private var mTypeFrom = 0

    private val configViewModel by viewModels<MaterialViewModel>()

    /**
     * The chosen zone row. validateAndConfirm refuses to continue while it is null, and
     * getAddressData and buildAddressData dereference it with !!, so they may only run after that
     * check.
     */
    protected var mAddressTableItem: AddressTableItem? = null
    /**
     * Read in onViewPrepared only when arguments exist, so it must be set before that point to
     * prefill the cached user's mobile.
     */
    protected var isDeliveryAddressPage = false

    /**
     * Overwritten by the "with_extra_phone" argument whenever arguments exist; getBoolean defaults
     * to false, so a bundle without that key hides the second phone field even though the field
     * starts as true.
     */
    protected var isWithExtraPhone = true

    /**
     * Finds the first "{" and the first "}" in the prompt; if either is missing, the whole text is
     * shown plainly. Otherwise the text between them becomes a clickable span opening the
     * findBranch web page. Pattern.quote makes the braces literal instead of regex syntax.
     */
    internal fun addIslandsData(word: String) {
        val startP = Pattern.compile(java.util.regex.Pattern.quote("{"))
        val endP = Pattern.compile(java.util.regex.Pattern.quote("}"))
        val startMatch = startP.matcher(word)
        val endMatch = endP.matcher(word)
        if (!startMatch.find() || !endMatch.find()) {
            requireView().findViewById<TextView>(R.id._islands_tips).text = word
            return
        }

        val start = startMatch.start()
        val end = endMatch.start()
        // Excludes both braces: for "a{bc}d", start is 1 and end is 4, giving "bc".
        val targetString = word.substring(start + 1, end)
        val islands_tips = requireView().findViewById<TextView>(R.id._islands_tips)
        islands_tips.addClickSpannable(word, targetString) {
            startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(false,"findBranch").toString())
        }
    }

    internal fun checkIslands(postCode: String?) {
    }

    /**
     * Empty or null text returns before anything is cleared, so an empty clipboard leaves the form
     * as it was. Otherwise all inputs are cleared first so parsed values never mix with an earlier
     * entry, then the text goes to the parser with four callbacks.
     */
    private fun parseClipboardAddress(clipboardAddressText: String?) {
        if (TextUtils.isEmpty(clipboardAddressText)) return
        clearAddressInputs()

        mIntelligentParser?.dealWithAddressParse(_mActivity, this, clipboardAddressText.orEmpty(), { number,name,addr ->
            requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText(number ?: "")
            requireView().findViewById<ClearImageEditText>(R.id.numberInput).isSelected = number.isNullOrEmpty()
            requireView().findViewById<ClearImageEditText>(R.id.nameInput).setText( name ?: "")
            requireView().findViewById<ClearImageEditText>(R.id.nameInput).isSelected =  name.isNullOrEmpty()
            requireView().findViewById<ClearImageEditText>(R.id.addressInput).setText(addr ?: "")
            requireView().findViewById<ClearImageEditText>(R.id.addressInput).isSelected =  addr.isNullOrEmpty()
        }, { allPhoneNumber,
             nameText,
             addressText,
             provinceText,
             postCodeText ->
            if (allPhoneNumber.isNullOrEmpty()) {
                // Second callback: each missing part is flagged and becomes mFocusedView, and
                // present parts are written. Checks run number, name, address, zone, so the last
                // missing one wins; if name and zone are both missing, both are highlighted but
                // mFocusedView ends on the zone selector.
                requireView().findViewById<ClearImageEditText>(R.id.numberInput).isSelected = true
                mFocusedView = requireView().findViewById<ClearImageEditText>(R.id.numberInput)
            } else {
                requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText(allPhoneNumber)
            }
            if (nameText.isNullOrEmpty()) {
                requireView().findViewById<ClearImageEditText>(R.id.nameInput).isSelected = true
                mFocusedView = requireView().findViewById<ClearImageEditText>(R.id.nameInput)
            } else {
                requireView().findViewById<ClearImageEditText>(R.id.nameInput).setText(nameText)
            }
            if (addressText.isNullOrEmpty()) {
                requireView().findViewById<ClearImageEditText>(R.id.addressInput).isSelected = true
                mFocusedView = requireView().findViewById<ClearImageEditText>(R.id.addressInput)
            } else {
                requireView().findViewById<ClearImageEditText>(R.id.addressInput).setText(addressText)
            }
            // The zone is flagged when either the province or the postal code is missing, even if
            // the other is present.
            if (provinceText.isNullOrEmpty() || postCodeText.isNullOrEmpty()) {
                requireView().findViewById<UserTabView>(R.id.addressZoneSelector).isSelected = true
                mFocusedView = requireView().findViewById<UserTabView>(R.id.addressZoneSelector)
            }
        }, {
            // Third callback resets the zone label to its grey hint, flags it, and shows an alert
            // whose confirm button only closes it.
            requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName?.setText(resources.getString(R.string.selectZoneHint))
            requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName?.setTextColor(resources.getColor(R.color.color_9898))
            requireView().findViewById<UserTabView>(R.id.addressZoneSelector).isSelected = true
            requireActivity().alert(getString(R.string.selectRegion)) {
                positiveButton(resources.getString(R.string.confirm)) {

                }
            }.show()
        }, {data, item, administrativeDivisionFrom ->
            fillFromTableItem(data, item)
            // After fillFromTableItem has set mAddressTableItem and the fields, the source value
            // passed by the parser is kept.
            mAdministrativeDivisionFrom = administrativeDivisionFrom
        })

        // Runs right after dealWithAddressParse is started, independent of which callbacks fire.
        mIntelligentParser?.popTip(requireView().findViewById<UserTabView>(R.id.addressZoneSelector))
    }

    /**
     * Resets both selector labels to grey hints, empties all four edit texts, and drops
     * mAddressTableItem so validation demands a new zone. Only the view held in mFocusedView is
     * unflagged here.
     */
    private fun clearAddressInputs() {
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName?.setText(getString(R.string.selectZoneHint))
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName?.setTextColor(resources.getColor(R.color.color_9898))
        requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName?.setText(getString(R.string.selectPostCodeHint))
        requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName?.setTextColor(resources.getColor(R.color.color_9898))
        requireView().findViewById<ClearImageEditText>(R.id.addressInput).setText("")
        requireView().findViewById<ClearImageEditText>(R.id.nameInput).setText("")
        requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText("")
        requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).setText("")
        mAddressTableItem = null
        mFocusedView?.isSelected = false

    }

    private fun fillFromTableItem(batchUserData: BatchUserData, addressTableItem: AddressTableItem) {
        // The zone label joins district, city and province with tabs, e.g. "D\tC\tP", and the
        // colour switches from hint grey to normal text.
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName?.setText(addressTableItem.district_name + "\t" + addressTableItem.city_name + "\t" + addressTableItem.province_name)
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName?.setTextColor(resources.getColor(R.color.color_3130))
        requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName?.setText(addressTableItem.postal_code)
        requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName?.setTextColor(resources.getColor(R.color.color_3130))
        mAddressTableItem = addressTableItem
        checkIslands(addressTableItem.postal_code)

        // Street, name and phone come from the parsed data, not from the zone row.
        requireView().findViewById<ClearImageEditText>(R.id.addressInput).setText(batchUserData.cleanaddr)
        requireView().findViewById<ClearImageEditText>(R.id.nameInput).setText(batchUserData.name)
        requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText(batchUserData.tel)

    }

    /**
     * Restores mAddressTableItem for an address passed in the arguments. A non-cancelable progress
     * dialog is shown while doAsync queries the local database off the main thread. Example:
     * postal code "1000" with an empty district code uses queryByPostalCode("1000"); with both
     * present, queryByCode matches on both. The first row is used, or null when none match.
     */
    private fun loadSelectedAddress(addressData: AddressData) {
        val dialog1=requireActivity().indeterminateProgressDialog("") {
            setCancelable(false)
        }
        doAsync {
            mAddressTableItem = if (TextUtils.isEmpty(addressData.district_code) || TextUtils.isEmpty(addressData.postal_code)) {
                getFlashAppDatabaseAddress().addressDao().queryByPostalCode(addressData.postal_code)?.getOrNull(0)
            } else {
                getFlashAppDatabaseAddress().addressDao().queryByCode(addressData.postal_code, addressData.district_code)?.getOrNull(0)
            }
            // Back on the UI thread the dialog is always dismissed first. When no row was found,
            // mAddressTableItem stays null although the labels show the passed address, so
            // validation will still ask for a zone.
            supportFragmentUiThread {
                dialog1.dismiss()
                mAddressTableItem?.let {
                    checkIslands(mAddressTableItem?.postal_code)
                }
                if (mAddressTableItem != null) {
                    showPostalCode(mAddressTableItem?.postal_code)
                } else {
                    return@supportFragmentUiThread
                }
            }
        }
    }

    /**
     * Checks run in this order: non-blank name; at least one of the two phones; each non-empty
     * phone at least 9 characters after trimming; non-blank address; a chosen zone. The first
     * failure flags and focuses its view, stores it in mFocusedView, shows a toast and returns.
     * Example: number "12345678" fails with phoneErorr; number empty and second phone "123456789"
     * passes.
     */
    private fun validateAndConfirm(view: View) {
        mFocusedView?.isSelected = false

        if (TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.nameInput).text?.trim())) {
            requireView().findViewById<ClearImageEditText>(R.id.nameInput).isSelected = true
            requireView().findViewById<ClearImageEditText>(R.id.nameInput).requestFocus()
            mFocusedView = requireView().findViewById<ClearImageEditText>(R.id.nameInput)
            val errorMsg = resources.getString(R.string.inputName)
            ToastUtils.userToast(this, errorMsg)
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.numberInput).text?.trim()) &&
            TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).text?.trim())
        ) {
            requireView().findViewById<ClearImageEditText>(R.id.numberInput).isSelected = true
            requireView().findViewById<ClearImageEditText>(R.id.numberInput).requestFocus()
            mFocusedView = requireView().findViewById<ClearImageEditText>(R.id.numberInput)
            val errorMsg = resources.getString(R.string.inputNumber)
            ToastUtils.userToast(this, errorMsg)
            return
        }
        // Evaluates as (length ?: 0) < 9, because the elvis operator binds tighter than the
        // comparison.
        if (!TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.numberInput).text?.trim()) &&
            requireView().findViewById<ClearImageEditText>(R.id.numberInput).text?.trim()?.length ?: 0 < 9
        ) {
            requireView().findViewById<ClearImageEditText>(R.id.numberInput).isSelected = true
            requireView().findViewById<ClearImageEditText>(R.id.numberInput).requestFocus()
            mFocusedView = requireView().findViewById<ClearImageEditText>(R.id.numberInput)
            Toast.makeText(requireActivity(), R.string.phoneErorr, Toast.LENGTH_SHORT).show()
            return
        }
        if (!TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).text?.trim()) &&
            requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).text?.trim()?.length ?: 0 < 9
        ) {
            requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).isSelected = true
            requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).requestFocus()
            mFocusedView = requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput)
            Toast.makeText(requireActivity(), R.string.phone2Erorr, Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.addressInput).text?.trim())) {
            requireView().findViewById<ClearImageEditText>(R.id.addressInput).isSelected = true
            requireView().findViewById<ClearImageEditText>(R.id.addressInput).requestFocus()
            mFocusedView = requireView().findViewById<ClearImageEditText>(R.id.addressInput)
            val errorMsg = resources.getString(R.string.inputAddress)
            ToastUtils.userToast(this, errorMsg)
            return
        }

        // The zone check comes last, so by the time getAddressData runs, its !! dereferences of
        // mAddressTableItem are covered.
        if (mAddressTableItem == null) {
            requireView().findViewById<UserTabView>(R.id.addressZoneSelector).isSelected = true
            requireView().findViewById<UserTabView>(R.id.addressZoneSelector).requestFocus()
            mFocusedView = requireView().findViewById<UserTabView>(R.id.addressZoneSelector)
            val errorMsg = resources.getString(R.string.city_is_null)
            ToastUtils.userToast(this, errorMsg)
            return
        }
        val data = getAddressData()

        // onViewPrepared forces saveToAddrBook on and hides it, so with that setup this normally
        // takes the save path; back2Previous is reached directly only if the toggle gets
        // unselected.
        if (requireView().findViewById<UserTabView>(R.id.saveToAddrBook).isSelected) {
            confirmButtonClick(data)
        } else {
            back2Previous(data)
        }
    }

    /**
     * Clears the shared report id, then pops to the previous fragment when one exists, otherwise
     * finishes the host activity.
     */
    private fun onBackClick(view: View) {
        ReportIdCache.report_id = null
        if (null != preFragment) {
            pop()
        } else {
            _mActivity.finish()
        }
    }

    private fun onSaveToAddrBookClick(view: View) {
        // New state is "either default toggle on, or currently off". Example: deliver on and book
        // on leaves book on; both defaults off and book on turns it off. While a default is on,
        // the book toggle cannot be switched off.
        requireView().findViewById<UserTabView>(R.id.saveToAddrBook).isSelected =
            (requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).isSelected || requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).isSelected
                || !requireView().findViewById<UserTabView>(R.id.saveToAddrBook).isSelected)
    }

    private fun onSaveAsDefaultDeliverClick(view: View) {
        // Switching a default on also switches saving to the address book on; switching it off
        // leaves the book toggle unchanged.
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).isSelected = !requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).isSelected
        if (requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).isSelected) {
            requireView().findViewById<UserTabView>(R.id.saveToAddrBook).isSelected = true
        }
    }

    private fun onSaveAsDefaultReceiverClick(view: View) {
        // Same rule as the deliver toggle, for the receiver default.
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).isSelected = !requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).isSelected
        if (requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).isSelected) {
            requireView().findViewById<UserTabView>(R.id.saveToAddrBook).isSelected = true
        }
    }

    private fun onZoneSelectorClick(view: View) {
        // Shows a loading dialog around AddressManager.startActivity with request code 281 and
        // dismisses it once that call returns; the chosen row comes back through onActivityResult
        // under the same code.
        lifecycleScope.launchWhenCreated {
            val loadingDialog = LoadingDialog(_mActivity)
            loadingDialog.show()
            AddressManager.startActivity(281, this@AddressSupplierFragment, true)
            loadingDialog.dismiss()
        }
    }

    /**
     * 权限校验
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun getPhoneContacts(uri: Uri) {
         // Reached through the generated permission-check wrapper once READ_CONTACTS is granted.
         // Reads the picked contact's display name and, only when HAS_PHONE_NUMBER is "1",
         // collects every phone row for that contact id. The name is written even if the cursor
         // was empty, in which case it is null.
         val cursor = _mActivity.contentResolver.query(uri, null, null, null, null)
        val contactInfo = ContactInfo()
        cursor?.takeIf { it.moveToFirst() }?.let { cursor ->
            contactInfo.contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            val hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
            val flag = hasNumber == "1"
            val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            flag.takeIf { it }?.let {
                val phones = java.util.ArrayList<String>()
                _mActivity.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id ?: ""), null)?.run {
                    while (moveToNext()) {
                        phones.add(getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
                    }
                    close()
                }
                contactInfo.contactPhones = phones
            }
        }
        // The outer cursor is closed even when moveToFirst failed, because the let block is
        // skipped in that case.
        cursor?.close()

        requireView().findViewById<ClearImageEditText>(R.id.nameInput).setText(contactInfo.contactName)
        contactInfo.contactPhones?.let { phones ->
            if (phones.size > 1) {
                // With several numbers a selector titled with the contact name lists them all;
                // with one it is used directly. Spaces are removed in both cases, e.g. "0812 345
                // 678" becomes "0812345678".
                requireActivity().selector(contactInfo.contactName, contactInfo.contactPhones!!) { _, i ->
                    requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText(phones[i].replace(" ", ""))
                }
            } else {
                requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText(phones[0].replace(" ", ""))
            }
        }
    }

    private fun onPickContactClick(view: View) {

        // Opens the system contact picker; the result is handled under REQUEST_CONTACT_PICK in
        // onActivityResult. If no app handles the intent, the exception is only printed.
        try {
            val contactsPickIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResult(contactsPickIntent, REQUEST_CONTACT_PICK)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Codes come from the body and the country code and the province, city and district names come
     * from mAddressTableItem, which must be non-null. getAddressData took the codes from the same
     * row, so names and codes match unless the body is changed in between.
     */
    private fun buildAddressData(addressRequestBody: AddressRequestBody): AddressData {
        return AddressData(
            addressRequestBody.name,
            addressRequestBody.phone,
            addressRequestBody.phone2,
            mAddressTableItem!!.country_code,
            addressRequestBody.province_code,
            addressRequestBody.city_code,
            addressRequestBody.district_code,
            mAddressTableItem!!.province_name,
            mAddressTableItem!!.city_name,
            mAddressTableItem!!.district_name,
            addressRequestBody.detail_address,
            addressRequestBody.postal_code,
            addressRequestBody.dst_default,
            addressRequestBody.src_default,
            request_id = addressRequestBody.request_id,
            addr_core_id = addressRequestBody.addr_core_id)
    }

    internal fun showPostalCode(postCode: String?) {
        // Uses view? so a late call, such as the background lookup finishing after the view is
        // gone, does nothing; a null code leaves the label unchanged.
        if (postCode != null) {
            view?.findViewById<UserTabView>(R.id.districtCodeSelector)?.let {
                it.tvName?.setTextColor(resources.getColor(R.color.color_3130))
                it.tvName?.text = postCode
            }
        }
    }

    /**
     * Once the user edits the field, its validation highlight is removed.
     */
    private fun attachSelectionResetWatcher(textView: TextView) {
        textView.addTextChangedListener(ResetSelectedWatcher(textView))
    }

    protected open fun back2Previous(addressRequestBody: AddressRequestBody?) {
        // Stamps the request id, builds the AddressData, stores it as the default deliver or
        // receiver address per the toggles, and returns it with RESULT_OK under ADDRESS_DATA_KEY
        // before finishing the activity. The toggles are read via requireView, so the view must
        // still exist.
        if (null == addressRequestBody) return
        addressRequestBody.request_id = recommendRequestId
        val addressData = buildAddressData(addressRequestBody)
        if (isDefaultSrcAddress()) {
            DefaultAddressSupplier.setDefaultDeliverAddress(addressData)
        }
        if (isDefaultDstAddress()) {
            DefaultAddressSupplier.setDefaultReceiverAddress(addressData)
        }
        _mActivity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(ADDRESS_DATA_KEY, addressData)
        })
        _mActivity.finish()
    }

    protected open fun confirmButtonClick(addressRequestBody: AddressRequestBody) {
        // Builds a new Retrofit client on every call, using fetchCallUrl() as base URL, and posts
        // the body inside launchWhenCreated. The dialog closes once a response arrives. Only code
        // 1 with the fragment's view still present returns the address through back2Previous; any
        // other outcome leaves the form open.
        addressRequestBody.request_id = recommendRequestId
        val dialog1=requireActivity().indeterminateProgressDialog("")
            dialog1.setCanceledOnTouchOutside(false)
            lifecycleScope.launchWhenCreated {
                val fAddressService= Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build().create(AddressApi::class.java)
                    val data=fAddressService.addNewAddress(addressRequestBody).awaitFlashResponse()
                    dialog1.safeDismiss()
                    data?.let {
                        if (it.code == 1&&null != view?.findViewById<UserTabView>(R.id.saveAsDefaultDeliver)) {
                            back2Previous(addressRequestBody)
                        }
                    }
                }
    }


    /**
     * phone takes the main number when it is non-blank, otherwise the second one; cell_other is
     * set only when both are non-blank. Example: main "" and second "0912345678" gives phone
     * "0912345678" and cell_other null; with both filled, phone is the main number and cell_other
     * the second.
     */
    protected open fun getAddressData(): AddressRequestBody {
        val phone: String
        phone = if (!requireView().findViewById<ClearImageEditText>(R.id.numberInput).text?.trim().isNullOrEmpty()) {
            requireView().findViewById<ClearImageEditText>(R.id.numberInput).text?.trim().toString()
        } else {
            (requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).text?.trim() ?: "").toString()
        }
        val cell_other: String?
        cell_other = if (requireView().findViewById<ClearImageEditText>(R.id.numberInput).text?.trim().isNullOrEmpty()
        ) {
            null
        } else if (requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).text?.trim().isNullOrEmpty()
        ) {
            null
        } else {
            requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).text?.trim().toString()
        }
        val name = (requireView().findViewById<ClearImageEditText>(R.id.nameInput).text?.trim() ?: "").toString()
        val province = mAddressTableItem!!.province_code
        val city = mAddressTableItem!!.city_code
        val detail = (requireView().findViewById<ClearImageEditText>(R.id.addressInput).text?.trim() ?: "").toString()
        val isDstDefault = isDefaultDstAddress()
        val isSrcDefault = isDefaultSrcAddress()
        val district = mAddressTableItem!!.district_code
        // The postal code is read back from the selector label rather than from mAddressTableItem,
        // so every path that sets the row must also update the label, as fillFromTableItem,
        // loadSelectedAddress and onActivityResult do.
        val postalCode = requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName?.text.toString()
        val addressType = mAddressType
        val countryCode = mAddressTableItem!!.country_code
        return AddressRequestBody(
            name,
            phone,
            cell_other,
            province,
            city,
            detail,
            isDstDefault,
            isSrcDefault,
            district,
            postalCode,
            addressType,
            country_code = countryCode
        )
    }

    /**
     * Open for overriding; getAddressData and back2Previous both read the default flags through
     * these two methods.
     */
    open fun isDefaultDstAddress(): Boolean {
        return requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).isSelected
    }

    open fun isDefaultSrcAddress(): Boolean {
        return requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).isSelected
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_address_supplier
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A contact result must carry a non-null data URI (both are !!-dereferenced); it goes
        // through the permission wrapper to getPhoneContacts.
        if (requestCode == REQUEST_CONTACT_PICK && resultCode == Activity.RESULT_OK) {
            val uri = data!!.data
            getPhoneContactsWithPermissionCheck(uri!!)
        } else if (requestCode == 281 && resultCode == Activity.RESULT_OK) {
            // A zone-picker result without an AddressTableItem under "address_item_key" is ignored
            // and leaves the current zone as it was.
            val addressTableItem = data?.getSerializableExtra("address_item_key") as? AddressTableItem
            if (null != addressTableItem) {
                mAddressTableItem = addressTableItem
                showPostalCode(addressTableItem.postal_code)
                requireView().findViewById<UserTabView>(R.id.addressZoneSelector)?.let {
                    // When province_en_name is empty the label is "D C P"; otherwise a second line
                    // adds the English district, city and province names.
                    it.tvName?.text = if(addressTableItem.province_en_name.isNullOrEmpty()) "${addressTableItem.district_name} ${addressTableItem.city_name} ${addressTableItem.province_name}" else
                        "${addressTableItem.district_name} ${addressTableItem.city_name} ${addressTableItem.province_name}\n${addressTableItem.district_en_name} ${addressTableItem.city_en_name} ${addressTableItem.province_en_name}"

                    it.tvName?.setTextColor(resources.getColor(R.color.color_3130))
                    it.isSelected = false
                }
                // The zone highlight is cleared and the division source is set to 2;
                // super.onActivityResult still runs for every request code.
                mAdministrativeDivisionFrom = 2
                checkIslands(addressTableItem.postal_code)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressedSupport(): Boolean {
        // Clears the shared report id, as the title-bar back does, then lets the base class
        // decide.
        ReportIdCache.report_id = null
        return super.onBackPressedSupport()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // On every resume PrintOrderBiz gets the activity and a callback that copies from the
        // clipboard into the parse fragment; both were set up in onViewPrepared.
        val printOrderBiz = mAddressParseFragment.mPrintOrderBiz
        printOrderBiz.onResume(requireActivity()) { mAddressParseFragment.copyFromClipboard() }
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Reads prompt type and source from arguments, then wires the child parse fragment so that
        // its parseAction feeds its clipboard text into parseClipboardAddress.
        val arguments = arguments
        if (null != arguments) {
            mPromptTypes = arguments.getString(PROMPT_TYPES_KEY, null)
            mTypeFrom = arguments.getInt(TYPE_FROM_KEY, 0)
        }
        // Hard cast: the layout must host an AddressParseFragment under this id, or this throws.
        mAddressParseFragment = childFragmentManager.findFragmentById(R.id.fragment_address_parse) as AddressParseFragment
        mAddressParseFragment.mPrintOrderBiz = PrintOrderBiz()
        mAddressParseFragment.parseAction = {
            parseClipboardAddress(mAddressParseFragment.addressFromClipboard)
        }

        val arg = arguments
        if (null != arg) {
            arg.getString("title")?.let { requireView().findViewById<TitleBar>(R.id.titleBar).tvTitle?.text = it }
            mAddressType = arg.getInt("address_type", 0)
            isWithExtraPhone = arg.getBoolean("with_extra_phone")
            if (isDeliveryAddressPage) {
                // The mobile prefill runs before the passed AddressData is applied, so a passed
                // address's phone overwrites it.
                requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText(userCacheService.commonUser()?.profile?.mobile)
            }
            (arg.getSerializable(ADDRESS_DATA_KEY) as AddressData?)?.let {
                requireView().findViewById<ClearImageEditText>(R.id.nameInput).setText(it.name)
                requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText(it.phone)
                requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).setText(if(it.phone2.isNullOrEmpty()) "" else it.phone2)
                requireView().findViewById<UserTabView>(R.id.addressZoneSelector)?.let { vew ->
                    vew.tvName?.setTextColor(resources.getColor(R.color.color_3130))
                    vew.tvName?.text = "${it.district_name} ${it.city_name} ${it.province_name}" }
                requireView().findViewById<UserTabView>(R.id.districtCodeSelector)?.let { vew ->
                    vew.tvName?.setTextColor(resources.getColor(R.color.color_3130))
                    vew.tvName?.text = it.postal_code.toString() }
                requireView().findViewById<ClearImageEditText>(R.id.addressInput).setText(it.detail_address)
                // Puts the cursor at the end of the prefilled address.
                requireView().findViewById<ClearImageEditText>(R.id.addressInput).setSelection(it.detail_address.length)
                // The labels already show the passed zone, but mAddressTableItem is restored only
                // if the background lookup finds a row.
                loadSelectedAddress(it)
            }
        }
        // Saving to the address book is forced on and the toggle hidden, so confirm normally posts
        // to the server.
        requireView().findViewById<UserTabView>(R.id.saveToAddrBook).isSelected = true
        requireView().findViewById<UserTabView>(R.id.saveToAddrBook).visibility = View.GONE
        requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).visibility = if (!isWithExtraPhone) View.GONE else View.VISIBLE
        requireView().findViewById<TitleBar>(R.id.titleBar).back?.setOnClickListener { onBackClick(it) }
        requireView().findViewById<UserTabView>(R.id.saveToAddrBook).setOnClickListener { onSaveToAddrBookClick(it) }
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).setOnClickListener { onSaveAsDefaultDeliverClick(it) }
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).setOnClickListener { onSaveAsDefaultReceiverClick(it) }
        // Each default toggle is visible only for its address type; type 0 hides both, leaving
        // them unselected.
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).visibility = if (mAddressType == 1) View.VISIBLE else View.GONE
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).visibility = if (mAddressType == 2) View.VISIBLE else View.GONE
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).setOnClickListener { view -> onZoneSelectorClick(view) }

        requireView().findViewById<TextView>(R.id.userFromContact).setOnClickListener { view -> onPickContactClick(view) }
        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener { view -> validateAndConfirm(view) }
        // Until this line runs, clipboard parsing has no parser and does nothing.
        mIntelligentParser = AddressIntelligentParser(_mActivity)
        attachSelectionResetWatcher(requireView().findViewById<ClearImageEditText>(R.id.nameInput))
        attachSelectionResetWatcher(requireView().findViewById<ClearImageEditText>(R.id.numberInput))
        attachSelectionResetWatcher(requireView().findViewById<ClearImageEditText>(R.id.addressInput))
        // The zone label gets the same watcher, so setting its text clears its highlight.
        attachSelectionResetWatcher(requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName)

        configViewModel.getPrompt().observe(this, EventObserver { responses ->
            responses.onSuccess { _, _, result ->
                val data=result.filter { it.type==mPromptTypes }
                if (data.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id._islands_tips).visibility = View.VISIBLE
                    addIslandsData(data[0].message)
                } else {
                    requireView().findViewById<TextView>(R.id._islands_tips).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Clears the selected highlight after any text change, including programmatic setText, which
     * is why flags must be set after text is written.
     */
    private class ResetSelectedWatcher(private val view: TextView) : NoOpTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            view.isSelected = false
        }
    }

    companion object {
        /**
         * Request code for the contact picker, matched in onActivityResult. ADDRESS_DATA_KEY below
         * is both the argument key for a prefilled address and the result extra key, and the last
         * two keys are arguments read in onViewPrepared.
         */
        const val REQUEST_CONTACT_PICK = 273

        const val ADDRESS_DATA_KEY = "address_data"
        const val REPORT_ID_KEY = "report_id"

        const val PROMPT_TYPES_KEY = "prompt_types"
        const val TYPE_FROM_KEY = "type_from"
    }
}
