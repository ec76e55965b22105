/*
 * Collects invoice details for either a company or a person, checks them, shows a confirmation
 * dialog, and then submits them through the view model. The form can be prefilled in two ways. One
 * is a default title fetched at start. The other is a title picked in a separate screen, whose id
 * comes back in onActivityResult and is loaded by id; both paths end in fillDetail. Addresses come
 * from an address picker with request code 281 and are stored in the company field or the personal
 * field, chosen by the invoice type selected at that moment. Invoice ids and the amount are read
 * from the fragment arguments. A successful submit shows an alert that cannot be dismissed except
 * by confirming; confirming sets RESULT_OK and finishes the host activity.
 */
package com.velmebex.common.invoice

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.result.onSuccess
import toast.userToast
import com.velmebex.common.invoice.view.InvoiceView
import com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModel
import com.velmebex.express.address_lib.AddressManager
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.invoice.InvoiceData
import com.velmebex.express.invoice.data.model.InvoiceRiseDetail
import com.velmebex.express.invoice.data.model.InvoiceTitleDataItem
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.dialog.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import express.common.text.ExpressTextHelper
import format.util.getMoneyText
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.fragment_invoice_apply.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.startActivityForResult

@AndroidEntryPoint
open class InvoiceApplyFragment: InvoiceApplyFragmentBase(){
    /**
     * Provides the default title, the title loaded by id and the submit result, each as observable
     * data that onViewPrepared and createInvoiceResult subscribe to.
     */
    protected val mViewModel: InvoiceTitleViewModel by viewModels()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_invoice_apply
    }
    /**
     * A null value means no address has been chosen for that section, and the next-button check
     * then refuses to continue. Only fillDetail and onActivityResult assign these two fields.
     */
    protected var mAddressTableItem_company : AddressTableItem? = null
    protected var mAddressTableItem_personal : AddressTableItem? = null

    /**
     * Filled from the "invoice_ids" argument and passed unchanged into InvoiceData when the
     * confirmation is built.
     */
    var stringArrayList : List<String>? = null
    var amount : Int? = 0

    companion object {
        /**
         * Both title buttons use this one request code, so onActivityResult cannot tell which
         * button started the pick; either result reloads the form through fillDetail.
         */
        const val REQUEST_INVOICE_TITLE = 10
    }

    /**
     * A title type of 1 fills only the company section, and any other value fills only the
     * personal section; the other section keeps what it had. The address item is rebuilt from the
     * detail with nulls turned into empty strings, so once a title is loaded the address check on
     * the next button passes for that section.
     */
    fun fillDetail(detail: InvoiceRiseDetail){
        // isEmpty is true for both null and empty, so a null city becomes an empty string before
        // it is displayed.
        if (TextUtils.isEmpty(detail.city_name))
            detail.city_name = ""
        _invoice_type.setCheck(detail.invoice_title_type)
        if (detail.invoice_title_type == 1) {
            _company_name.mEdit.setText(detail.name)
            _company_phone.mEdit.setText(detail.phone)
            _company_type.setCheck(detail.company_type)
            // checkIndex false is the state in which the company-type listener shows the
            // subsidiary field, so the stored number is restored only then; otherwise the field is
            // cleared so a number from an earlier title does not carry over.
            if (!_company_type.checkIndex){
                _company_subsidiary_no.mEdit.setText(detail.company_subsidiary_no)
            }else{
                _company_subsidiary_no.mEdit.setText("")
            }
            _company_detail_address.setText(detail.detail_address)
            _company_tax_no.mEdit.setText(detail.company_tax_no)
            _company_email.mEdit.setText(detail.email)
            // The address label is district, city and province separated by tabs, with any null
            // part shown as empty; for example, district "A", no city and province "P" gives
            // "A\t\tP".
            _company_address_selector.tvName.setText("${detail.district_name ?: ""}\t${detail.city_name ?: ""}\t${detail.province_name ?: ""}")
            _company_address_selector.tvName.setTextColor(resources.getColor(R.color.color_3130))
            _company_post_code.tvName.setTextColor(resources.getColor(R.color.color_3130))
            _company_post_code.tvName.setText(detail.postal_code)
            mAddressTableItem_company = AddressTableItem(
                "",
                detail.country_code ?: "",
                detail.province_name ?: "",
                detail.province_code  ?: "",
                detail.city_name  ?: "",
                detail.city_code  ?: "",
                detail.district_name  ?: "",
                detail.district_code  ?: "",
                detail.postal_code  ?: ""
            )
        }else{
            _personal_name.mEdit.setText(detail.name)
            _personal_phone.mEdit.setText(detail.phone)
            _person_detail_address.setText(detail.detail_address)
            _personal_identity_no.mEdit.setText(detail.personal_identity_no)
            _personal_email.mEdit.setText(detail.email)
            _person_address_selector.tvName.setText("${detail.district_name ?: ""}\t${detail.city_name ?: ""}\t${detail.province_name ?: ""}")
            _person_address_selector.tvName.setTextColor(resources.getColor(R.color.color_3130))
            _person_post_code.tvName.setTextColor(resources.getColor(R.color.color_3130))
            _person_post_code.tvName.setText(detail.postal_code)
            mAddressTableItem_personal = AddressTableItem(
                "",
                detail.country_code ?: "",
                detail.province_name ?: "",
                detail.province_code ?: "",
                detail.city_name ?: "",
                detail.city_code ?: "",
                detail.district_name ?: "",
                detail.district_code ?: "",
                detail.postal_code ?: ""
            )
        }
    }

    /**
     * The observers are registered after defaultInvoiceRiseDetail() is requested. LiveData still
     * passes an already posted value to an observer added later, so a fast reply is not lost.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        titleBar.back.setOnClickListener(::onBackClick)
        // Choosing the company type shows the subsidiary field only when the company-type selector
        // is in the state that needs it. Choosing personal always hides that field along with the
        // company group.
        _invoice_type.setRadioListener(object : InvoiceView.RadioListener{
            override fun selectIndex(index: Boolean) {
                if (index){
                    _person_group.visibility = View.GONE
                    _company_group.visibility = View.VISIBLE
                    if (!_company_type.checkIndex) {
                        _company_subsidiary_no.visibility = View.VISIBLE
                    }
                }else{
                    _person_group.visibility = View.VISIBLE
                    _company_group.visibility = View.GONE
                    _company_subsidiary_no.visibility = View.GONE
                }
            }
        })
        to_com_invoice_title.setOnClickListener(::openCompanyInvoiceTitle)
        to_per_invoice_title.setOnClickListener(::openPersonalInvoiceTitle)
        // Limits the subsidiary number to digits and to at most 5 characters; the tax number below
        // is limited in the same way to 13.
        _company_subsidiary_no.mEdit.inputType = InputType.TYPE_CLASS_NUMBER
        _company_subsidiary_no.mEdit.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(5)
        )
        _company_name.mEdit.setHint(getString(R.string.please_fill_in_the_legal_company_name))
        _company_tax_no.mEdit.inputType = InputType.TYPE_CLASS_NUMBER
        _company_tax_no.mEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
        _company_tax_no.mEdit.setHint(getString(R.string.please_fill_in_the_tax_registration_numbe))
        _company_phone.mEdit.setHint(getString(R.string.please_fill_in_the_phone_number))
        _company_email.mEdit.setHint(getString(R.string.please_fill_in_e_mail))
        _personal_identity_no.mEdit.setHint(getString(R.string.please_fill_in_the_id_number))
        _personal_phone.mEdit.setHint(getString(R.string.please_fill_in_the_phone_number))
        _personal_email.mEdit.setHint(getString(R.string.please_fill_in_e_mail))
        _invoice_type.setCheck(1)
        _company_type.setRadioListener(object : InvoiceView.RadioListener{
            override fun selectIndex(index: Boolean) {
                if (index){
                    _company_subsidiary_no.visibility = View.GONE
                }else{
                    _company_subsidiary_no.visibility = View.VISIBLE
                }
            }
        })
        _company_address_selector.setOnClickListener(::selectCompanyAddress)
        _person_address_selector.setOnClickListener(::selectPersonalAddress)
        _company_type.setCheck(1)
        // Registers the submit-result observer; it is open so a subclass can handle the result
        // differently.
        createInvoiceResult()
        mViewModel.defaultInvoiceRiseDetail()
        // The default detail may come back without data, and only non-null data is prefilled.
        mViewModel.defaultInvoiceRiseDetail.observe(this, EventObserver { result ->
            result.onSuccess { _, _, data ->
                data?.let {
                    fillDetail(it)
                }
            }
        })
        mViewModel.invoiceRiseDetail.observe(this, EventObserver { result ->
            result.onSuccess { _, _, data ->
                fillDetail(data)
            }
        })
        // Only the fields of the selected invoice type are checked. The checks run in a fixed
        // order, and the first one that fails shows its message and stops before the confirmation
        // dialog.
        _next.clickWithTrigger {
            if (_invoice_type.checkId == 1){
                if (TextUtils.isEmpty(_company_name.text)) {
                    userToast(getString(R.string.please_fill_in_the_name_of_company))
                    return@clickWithTrigger
                }
                if (mAddressTableItem_company == null || TextUtils.isEmpty(_company_detail_address.text.toString())) {
                    userToast(getString(R.string.please_fill_in_the_address))
                    return@clickWithTrigger
                }
                if (TextUtils.isEmpty(_company_tax_no.text)) {
                    userToast(getString(R.string.please_fill_in_the_tax_registration_numbe))
                    return@clickWithTrigger
                }
                if (TextUtils.isEmpty(_company_phone.text)) {
                    userToast(getString(R.string.please_fill_in_the_phone_number))
                    return@clickWithTrigger
                }
                // Phone length must be 9 to 15 characters inclusive: 8 characters is rejected and
                // 15 is accepted.
                if (_company_phone.text.length < 9 || _company_phone.text.length > 15){
                    userToast(getString(R.string.phone_number_should_be_9))
                    return@clickWithTrigger
                }
                if (TextUtils.isEmpty(_company_email.text)) {
                    userToast(getString(R.string.please_fill_in_e_mail))
                    return@clickWithTrigger
                }
                if (!isEmail(_company_email.text.trim().toString())) {
                    userToast(getString(R.string.email_format_wrong))
                    return@clickWithTrigger
                }
                // The subsidiary number is required only when company type 2 is selected.
                if (TextUtils.isEmpty(_company_subsidiary_no.text) && _company_type.checkId == 2) {
                    userToast(getString(R.string.please_fill_in_the_branch_number))
                    return@clickWithTrigger
                }
            }else{
                if (TextUtils.isEmpty(_personal_name.text)) {
                    userToast(getString(R.string.please_fill_in_name))
                    return@clickWithTrigger
                }
                if (mAddressTableItem_personal == null || TextUtils.isEmpty(_person_detail_address.text.toString())) {
                    userToast(getString(R.string.please_fill_in_the_address))
                    return@clickWithTrigger
                }
                if (TextUtils.isEmpty(_personal_identity_no.text)) {
                    userToast(getString(R.string.please_fill_in_the_id_number))
                    return@clickWithTrigger
                }
                if (TextUtils.isEmpty(_personal_phone.text)) {
                    userToast(getString(R.string.please_fill_in_the_phone_number))
                    return@clickWithTrigger
                }
                if (_personal_phone.text.length < 9 || _personal_phone.text.length > 15){
                    userToast(getString(R.string.phone_number_should_be_9))
                    return@clickWithTrigger
                }
                if (TextUtils.isEmpty(_personal_email.text)) {
                    userToast(getString(R.string.please_fill_in_e_mail))
                    return@clickWithTrigger
                }
                if (!isEmail(_personal_email.text.trim().toString())) {
                    userToast(getString(R.string.email_format_wrong))
                    return@clickWithTrigger
                }
            }
            showConfirmDialog()
        }

        // This uses let rather than ?.let, so the assignment runs even when there are no
        // arguments, and the list then becomes null.
        arguments?.getStringArrayList("invoice_ids").let {
            stringArrayList = it
        }
        // getInt returns 0 for a missing key, so amount is null only when the fragment has no
        // arguments at all; the display below then falls back to 0.
        arguments?.getInt("invoice_amount").let {
            amount = it
        }

        // a missing amount is shown as zero
        _amount.text = ExpressTextHelper.moneyText((amount ?: 0).getMoneyText())

    }

    private fun onBackClick(view: View){
        _mActivity.finish()
    }

    private fun openCompanyInvoiceTitle(view: View){
        startActivityForResult<UserShellActivity>(REQUEST_INVOICE_TITLE, "fragment_class_name" to InvoiceTitleFragment::class.java.canonicalName)
    }

    private fun openPersonalInvoiceTitle(view: View){
        startActivityForResult<UserShellActivity>(REQUEST_INVOICE_TITLE, "fragment_class_name" to InvoiceTitleFragment::class.java.canonicalName)
    }

    /**
     * Shows a loading dialog while the address picker is started. The company and personal pickers
     * use the same request code, so the section that gets the result is decided on return by the
     * invoice type then selected, not by which selector was tapped.
     */
    private fun selectCompanyAddress(view: View) {
        lifecycleScope.launchWhenCreated {
            val routeProgress = LoadingDialog(_mActivity)
            routeProgress.show()
            // 281 is the request code of the address picker result
            AddressManager.startActivity(281, this@InvoiceApplyFragment, true)
            routeProgress.dismiss()
        }
    }

    private fun selectPersonalAddress(view: View) {
        lifecycleScope.launchWhenCreated {
            val routeProgress = LoadingDialog(_mActivity)
            routeProgress.show()
            AddressManager.startActivity(281, this@InvoiceApplyFragment, true)
            routeProgress.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A result from the address picker updates only the section of the currently selected
        // invoice type, with the same label and colour handling as fillDetail.
        if (requestCode == 281 && resultCode == Activity.RESULT_OK) {
            var addressItem: AddressTableItem? = null
            // An extra that is missing or of another type leaves the item null, and the result is
            // then ignored.
            when (val item = intent?.getSerializableExtra("address_item_key")) {
                is AddressTableItem -> addressItem = item
            }
            if (addressItem != null) {
                if (_invoice_type.checkId == 1){
                    mAddressTableItem_company = addressItem
                    _company_address_selector.tvName.setText(addressItem.district_name + '\t' + addressItem.city_name + '\t' + addressItem.province_name)
                    _company_address_selector.tvName.setTextColor(resources.getColor(R.color.color_3130))
                    _company_post_code.tvName.setTextColor(resources.getColor(R.color.color_3130))
                    _company_post_code.tvName.setText(addressItem.postal_code)
                }else{
                    mAddressTableItem_personal = addressItem
                    _person_address_selector.tvName.setText(addressItem.district_name + '\t' + addressItem.city_name + '\t' + addressItem.province_name)
                    _person_address_selector.tvName.setTextColor(resources.getColor(R.color.color_3130))
                    _person_post_code.tvName.setTextColor(resources.getColor(R.color.color_3130))
                    _person_post_code.tvName.setText(addressItem.postal_code)
                }
            }
        }else if (requestCode == REQUEST_INVOICE_TITLE && resultCode == Activity.RESULT_OK) {
            var invoiceTitleDataItem: InvoiceTitleDataItem? = null
            // Only the picked title's id is used. The view model loads the full detail, and the
            // invoiceRiseDetail observer passes it to fillDetail.
            when (val item = intent?.getSerializableExtra("invoiceTitleData")) {
                is InvoiceTitleDataItem -> invoiceTitleDataItem = item
            }
            if (invoiceTitleDataItem != null) {
               mViewModel.invoiceRiseDetail(invoiceTitleDataItem.id)
            }
        }
    }

    /**
     * Company and personal fields are all read into InvoiceData whatever type is selected, and the
     * type value tells which of them apply. The subsidiary number is included only for company
     * type 2, and is null otherwise.
     */
    private fun showConfirmDialog(){
        val type = _invoice_type.checkId
        val name = _company_name.text
        val phone = _company_phone.text
        val company_type = _company_type.checkId
        val company_subsidiary_no = if (_company_type.checkId == 2) _company_subsidiary_no.text else null
        val detail_address = _company_detail_address.text.toString()
        val district_code = mAddressTableItem_company?.district_code
        val postal_code = mAddressTableItem_company?.postal_code
        val company_tax_no = _company_tax_no.text
        val personal_name = _personal_name.text
        val personal_phone = _personal_phone.text
        val personal_detail_address = _person_detail_address.text.toString()
        val personal_district_code = mAddressTableItem_personal?.district_code
        val personal_postal_code = mAddressTableItem_personal?.postal_code
        val personal_identity_no = _personal_identity_no.text
        // The email comes from the section chosen by checkIndex and is trimmed, as it was when it
        // was checked.
        val email = (if (_invoice_type.checkIndex) _company_email.text else _personal_email.text).trim()
        val invoiceData = InvoiceData(type, name, phone, company_type, company_subsidiary_no, detail_address, district_code, postal_code, company_tax_no, personal_phone, email, personal_name, personal_detail_address, personal_district_code, personal_postal_code, personal_identity_no, stringArrayList)
        val dialog = InvoiceConfirmDialog()
        dialog.mInvoiceData = invoiceData
        dialog.mAmount = amount
        // The dialog is shown the address of the section chosen by checkId == 1.
        dialog.mAddress = if (_invoice_type.checkId == 1) mAddressTableItem_company else mAddressTableItem_personal
        // The callback reads the dialog's InvoiceData when the user confirms, so any later change
        // to mInvoiceData is what gets submitted.
        dialog.mConfirmCallback = {
            dialog.mInvoiceData?.let {
                createInvoice(it)
            }
        }
        dialog.show(_mActivity.supportFragmentManager,"dialog_fragment")
    }

    /**
     * The submit hook is open so a subclass can send the data another way.
     */
    open fun createInvoice(invoiceData: InvoiceData){
        mViewModel.createInvoice(invoiceData)
    }

    /**
     * The alert cannot be cancelled by back or by touching outside, so the only way out is the
     * confirm button, which returns RESULT_OK to the caller and closes the activity.
     */
    open fun createInvoiceResult(){
        mViewModel.createInvoice.observe(this, EventObserver { result ->
            result.onSuccess { _, msg, _ ->
                val mAlert = requireActivity().alert {
                    message = getString(R.string.commit_success)
                    positiveButton(getString(R.string.confirm)) {
                        _mActivity.setResult(Activity.RESULT_OK)
                        _mActivity.finish() }
                }.build() as Dialog
                mAlert.setCancelable(false)
                mAlert.setCanceledOnTouchOutside(false)
                mAlert.show()
            }
        })
    }

    fun isEmail(email: String?): Boolean {
        return if (email == null || "" == email) false else Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}\$").matcher(email).matches()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
