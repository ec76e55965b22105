/*
 * Lets the user add or edit an invoice title, either for a company (type 1) or a person (type 2),
 * and saves it through InvoiceTitleViewModel. onViewPrepared reads an optional
 * InvoiceTitleDataItem from the arguments. When one is present the screen is in edit mode: it
 * shows the delete button and asks the view model for the stored detail, which the
 * invoiceRiseDetail observer then copies into the form. Addresses are picked in a separate screen
 * opened with request code 281 and come back through onActivityResult into companyAddress or
 * personAddress, depending on the invoice type checked at that moment. The save action checks the
 * visible group field by field, builds an InvoiceRiseDetailBody, and calls edit when the title
 * already has an id or create otherwise; every successful create, edit or delete finishes the
 * hosting activity with RESULT_OK.
 */
package com.velmebex.common.invoice

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Switch
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.velmebex.common.invoice.view.InvoiceView
import com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModel
import com.velmebex.express.address_lib.AddressManager
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.invoice.data.model.DeleteInvoiceRiseBody
import com.velmebex.express.invoice.data.model.InvoiceRiseDetailBody
import com.velmebex.express.invoice.data.model.InvoiceTitleDataItem
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.TabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import com.velmebex.express.ph.R.id._company_address_selector_edit
import com.velmebex.express.ph.R.id._company_detail_address_edit
import com.velmebex.express.ph.R.id._company_email_edit
import com.velmebex.express.ph.R.id._company_group_edit
import com.velmebex.express.ph.R.id._company_name_edit
import com.velmebex.express.ph.R.id._company_phone_edit
import com.velmebex.express.ph.R.id._company_post_code_edit
import com.velmebex.express.ph.R.id._company_subsidiary_no_edit
import com.velmebex.express.ph.R.id._company_tax_no_edit
import com.velmebex.express.ph.R.id._company_type_edit
import com.velmebex.express.ph.R.id._default
import com.velmebex.express.ph.R.id._delete
import com.velmebex.express.ph.R.id._edit_invoice_title
import com.velmebex.express.ph.R.id._invoice_type_edit
import com.velmebex.express.ph.R.id._person_address_selector_edit
import com.velmebex.express.ph.R.id._person_detail_address_edit
import com.velmebex.express.ph.R.id._person_group_edit
import com.velmebex.express.ph.R.id._person_post_code_edit
import com.velmebex.express.ph.R.id._personal_identity_no_edit
import com.velmebex.express.ph.R.id._personal_name_edit
import com.velmebex.express.ph.R.id._personal_phone_edit
import org.jetbrains.anko.alert
import app.result.onSuccess
import toast.ToastUtils
import java.util.regex.Pattern

/**
 * Marks the fragment for Hilt injection. Every widget is looked up through requireView(), so each
 * method that touches the form may only run while the fragment's view exists, or requireView()
 * throws.
 */
@AndroidEntryPoint
class EditInvoiceFragment : EditInvoiceFragmentBase() {

    /**
     * Scoped to this fragment by the viewModels() delegate; the view model holds both the request
     * calls and the LiveData results that observeViewModel listens to.
     */
    private val viewModelDelegate: InvoiceTitleViewModel by viewModels()
    /**
     * A getter alias of the delegate above, so both names always refer to the same view model
     * instance.
     */
    private val mViewModel get() = viewModelDelegate
    /**
     * Null in create mode; set from the fragment arguments at the start of onViewPrepared. Its
     * non-null state decides edit mode, and its id is sent for detail loading, deletion and
     * editing.
     */
    private var invoiceTitleData: InvoiceTitleDataItem? = null
    /**
     * The address chosen for a company title. It is filled by the address screen or by the loaded
     * detail, and save refuses a company title while it is null.
     */
    private var companyAddress: AddressTableItem? = null
    /**
     * Same role as companyAddress for a personal title. Save dereferences it with !! only after
     * the personal checks have rejected null.
     */
    private var personAddress: AddressTableItem? = null

    /**
     * Requires invoiceTitleData to be non-null; it is only called from the edit-mode branch of
     * onViewPrepared. The answer arrives later through the invoiceRiseDetail observer.
     */
    private fun loadInvoiceDetail() {
        mViewModel.invoiceRiseDetail(invoiceTitleData!!.id)
    }

    /**
     * Attaches one observer per view-model result, with the fragment as lifecycle owner. Each
     * result is wrapped in EventObserver, and only the onSuccess branch is acted on here, so a
     * failed request leaves the screen open.
     */
    private fun observeViewModel() {
        mViewModel.createInvoiceRise.observe(this, EventObserver {
            it.onSuccess { _, _, _ ->
                _mActivity.setResult(Activity.RESULT_OK)
                _mActivity.finish()
            }
        })

        // Edit is the only success path that toasts before closing the screen.
        mViewModel.editInvoiceRise.observe(this, EventObserver {
            it.onSuccess { _, _, _ ->
                ToastUtils.userToast(
                    this,
                    R.string.save_success
                )
                _mActivity.setResult(Activity.RESULT_OK, Intent())
                _mActivity.finish()
            }
        })

        mViewModel.deleteInvoiceRise.observe(this, EventObserver {
            it.onSuccess { _, _, _ ->
                _mActivity.setResult(Activity.RESULT_OK, Intent())
                _mActivity.finish()
            }
        })

        // Copies a loaded title into the form. Email and the default switch are shared by both
        // types, and invoice_title_type 1 selects the company layout, with any other value
        // selecting the personal one. Both branches build companyAddress and personAddress from
        // the same result and also fill the address and postcode widgets of the hidden group.
        // Switching the invoice type after loading therefore still shows, and submits, the loaded
        // address.
        mViewModel.invoiceRiseDetail.observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                if (TextUtils.isEmpty(result.city_name)) result.city_name = ""
                requireView().findViewById<InvoiceView>(_company_email_edit).mEdit.setText(
                    result.email
                )
                requireView().findViewById<Switch>(_default).isChecked = result.default_title
                if (result.invoice_title_type == 1) {
                    requireView().findViewById<androidx.constraintlayout.widget.Group>(
                        _company_group_edit
                    ).visibility =
                        View.VISIBLE
                    requireView().findViewById<androidx.constraintlayout.widget.Group>(
                        _person_group_edit
                    ).visibility =
                        View.GONE
                    requireView().findViewById<InvoiceView>(_company_name_edit).mEdit.setText(
                        result.name
                    )

                    // The label joins district, city and province with tabs. For district D, city
                    // C and province P it reads "D\tC\tP"; with an empty city it reads "D\t\tP".
                    requireView().findViewById<TabView>(_company_address_selector_edit)
                        .tvName.text =
                        "${result.district_name}\t${result.city_name}\t${result.province_name}"
                    // The same colour is applied wherever a chosen or loaded address and postcode
                    // are shown, both here and in onActivityResult.
                    requireView().findViewById<TabView>(_company_address_selector_edit).tvName
                        .setTextColor(
                            resources.getColor(R.color.color_3130)
                        )
                    requireView().findViewById<TabView>(_company_post_code_edit).tvName
                        .setTextColor(
                            resources.getColor(R.color.color_3130)
                        )
                    requireView().findViewById<TabView>(_company_post_code_edit).tvName.text =
                        result.postal_code
                    requireView().findViewById<ClearImageEditText>(_company_detail_address_edit)
                        .setText(result.detail_address)
                    requireView().findViewById<InvoiceView>(_company_tax_no_edit).mEdit.setText(
                        result.company_tax_no
                    )
                    requireView().findViewById<InvoiceView>(_company_phone_edit).mEdit.setText(
                        result.phone
                    )

                    // Company type 1 has no subsidiary number, so the field is hidden and left
                    // unfilled. Any other type shows the field and fills it from
                    // company_subsidiary_no.
                    requireView().findViewById<InvoiceView>(_company_type_edit).setCheck(result.company_type)
                    if (result.company_type == 1) {
                        requireView().findViewById<InvoiceView>(_company_subsidiary_no_edit).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<InvoiceView>(_company_subsidiary_no_edit).visibility =
                            View.VISIBLE
                        requireView().findViewById<InvoiceView>(_company_subsidiary_no_edit).mEdit.setText(
                            result.company_subsidiary_no
                        )
                    }
                    // Both address fields get equal but separate items, so a later pick in one
                    // group replaces only that group's address.
                    companyAddress = AddressTableItem(
                        "", result.country_code,
                        result.province_name, result.province_code,
                        result.city_name ?: "", result.city_code,
                        result.district_name, result.district_code,
                        result.postal_code
                    )
                    personAddress = AddressTableItem(
                        "", result.country_code,
                        result.province_name, result.province_code,
                        result.city_name ?: "", result.city_code,
                        result.district_name, result.district_code,
                        result.postal_code
                    )
                    // Fills the personal address widgets from the same result, so switching to the
                    // personal type shows the loaded address.
                    requireView().findViewById<TabView>(_person_address_selector_edit)
                        .tvName.text = "${result.district_name}\t${result.city_name}\t${result.province_name}"
                    requireView().findViewById<TabView>(_person_address_selector_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_person_post_code_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_person_post_code_edit).tvName.text =
                        result.postal_code
                    requireView().findViewById<ClearImageEditText>(_person_detail_address_edit)
                        .setText(result.detail_address)
                    requireView().findViewById<InvoiceView>(_personal_phone_edit).mEdit.setText(
                        result.phone
                    )
                } else {

                    requireView().findViewById<androidx.constraintlayout.widget.Group>(
                        _company_group_edit
                    ).visibility =
                        View.GONE
                    requireView().findViewById<androidx.constraintlayout.widget.Group>(
                        _person_group_edit
                    ).visibility =
                        View.VISIBLE
                    // Personal titles carry an identity number instead of the company tax and
                    // subsidiary numbers. Those company fields are not touched in this branch.
                    requireView().findViewById<InvoiceView>(_personal_name_edit).mEdit.setText(
                        result.name
                    )
                    requireView().findViewById<ClearImageEditText>(_person_detail_address_edit)
                        .setText(
                            result.detail_address
                        )
                    requireView().findViewById<InvoiceView>(_personal_identity_no_edit).mEdit.setText(
                        result.personal_identity_no
                    )
                    requireView().findViewById<InvoiceView>(_personal_phone_edit).mEdit.setText(
                        result.phone
                    )

                    requireView().findViewById<TabView>(_person_address_selector_edit)
                        .tvName.text = "${result.district_name}\t${result.city_name}\t${result.province_name}"
                    requireView().findViewById<TabView>(_person_address_selector_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_person_post_code_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_person_post_code_edit).tvName.text =
                        result.postal_code

                    companyAddress = AddressTableItem(
                        "", result.country_code,
                        result.province_name, result.province_code,
                        result.city_name ?: "", result.city_code,
                        result.district_name, result.district_code,
                        result.postal_code
                    )
                    personAddress = AddressTableItem(
                        "", result.country_code,
                        result.province_name, result.province_code,
                        result.city_name ?: "", result.city_code,
                        result.district_name, result.district_code,
                        result.postal_code
                    )
                    // Mirrors the company branch in reverse: the company address widgets get the
                    // loaded address, so switching to the company type keeps it.
                    requireView().findViewById<TabView>(_company_address_selector_edit)
                        .tvName.text = result.district_name + "\t" +
                            result.city_name + "\t" + result.province_name
                    requireView().findViewById<TabView>(_company_address_selector_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_company_post_code_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_company_post_code_edit).tvName.text =
                        result.postal_code
                    requireView().findViewById<ClearImageEditText>(_company_detail_address_edit)
                        .setText(result.detail_address)
                    requireView().findViewById<InvoiceView>(_company_phone_edit).mEdit.setText(
                        result.phone
                    )
                }
            }
        })

    }

    /**
     * Layout inflated by the base class; every ID looked up in this fragment must exist in it.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_edit_invoice_layout

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 281 must stay equal to the request code passed in openAddressSelector. Any other request
        // code, or a cancelled pick, is ignored.
        if (requestCode == 281 && resultCode == Activity.RESULT_OK) {
            // The picked address comes back under "address_item_key". If it is missing or of
            // another type, the safe cast yields null and nothing changes.
            val addressItem = data?.getSerializableExtra("address_item_key")
            (addressItem as? AddressTableItem)?.let {
                // The pick is stored for whichever invoice type is checked now, not for the group
                // whose selector was tapped. The two selectors sit in different groups, and only
                // one group is visible at a time.
                if (requireView().findViewById<InvoiceView>(_invoice_type_edit).checkId == 1) {
                    companyAddress = it
                    requireView().findViewById<TabView>(_company_address_selector_edit)
                        .tvName.text =
                        "${it.district_name}\t${it.city_name ?: ""}\t${it.province_name}"
                    requireView().findViewById<TabView>(_company_address_selector_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_company_post_code_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_company_post_code_edit).tvName.text =
                        it.postal_code
                } else {
                    // Personal type: only personAddress and the personal widgets change, so a
                    // company address chosen earlier is kept.
                    personAddress = it
                    requireView().findViewById<TabView>(_person_address_selector_edit)
                        .tvName.text =
                        "${it.district_name}\t${it.city_name ?: ""}\t${it.province_name}"
                    requireView().findViewById<TabView>(_person_address_selector_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_person_post_code_edit).tvName.setTextColor(
                        resources.getColor(
                            R.color.color_3130
                        )
                    )
                    requireView().findViewById<TabView>(_person_post_code_edit).tvName.text =
                        it.postal_code
                }
            }


        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets up the whole screen once its view exists. Arguments are read first because every branch
     * below depends on invoiceTitleData.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {

        arguments?.let {
            invoiceTitleData = it.getSerializable(invoiceTitleDataKey) as? InvoiceTitleDataItem
        }
        // The subsidiary number takes digits only, at most 5; the tax number below takes digits
        // only, at most 13. Longer input is cut by the LengthFilter as the user types.
        requireView().findViewById<InvoiceView>(_company_subsidiary_no_edit).mEdit.inputType =
            InputType.TYPE_CLASS_NUMBER
        requireView().findViewById<InvoiceView>(_company_subsidiary_no_edit).mEdit.filters =
            arrayOf(InputFilter.LengthFilter(5))
        requireView().findViewById<InvoiceView>(_company_name_edit).mEdit.hint =
            this.getString(R.string.please_fill_in_the_legal_company_name)
        requireView().findViewById<InvoiceView>(_company_tax_no_edit).mEdit.inputType =
            InputType.TYPE_CLASS_NUMBER
        requireView().findViewById<InvoiceView>(_company_tax_no_edit).mEdit.filters =
            arrayOf(InputFilter.LengthFilter(13))

        // Edit mode shows delete, titles the screen as edit, preselects the stored invoice type
        // and loads the full detail. Create mode hides delete and defaults to company type 1.
        if (invoiceTitleData != null) {
            requireView().findViewById<Button>(_delete).visibility = View.VISIBLE
            requireView().findViewById<TitleBar>(_edit_invoice_title)
                .tvTitle.text =
                resources.getString(R.string.edit_invoice_rise)
            requireView().findViewById<InvoiceView>(_invoice_type_edit).setCheck(invoiceTitleData!!.invoice_title_type)
            loadInvoiceDetail()
        } else {
            requireView().findViewById<Button>(_delete).visibility = View.GONE
            requireView().findViewById<TitleBar>(_edit_invoice_title).tvTitle.text =
                resources.getString(R.string.add_invoice_rise)
            requireView().findViewById<InvoiceView>(_invoice_type_edit).setCheck(1)
        }
        // Back closes the activity without setting a result, so the caller sees no change.
        requireView().findViewById<TitleBar>(_edit_invoice_title).back.clickWithTrigger {
            _mActivity.finish()
        }
        // The delete button is only visible in edit mode, where invoiceTitleData is set, so the !!
        // inside does not meet null when tapped. Deletion runs only after the user confirms the
        // alert; the deleteInvoiceRise observer then closes the screen.
        requireView().findViewById<Button>(_delete).clickWithTrigger {
            requireActivity().alert(getString(R.string.sure_delete_invoice_rise)) {
                positiveButton(resources.getString(R.string.confirm)) {
                    mViewModel.deleteInvoiceRise(DeleteInvoiceRiseBody(invoiceTitleData!!.id))
                }
            }.show()

        }

        // True means the company type. The subsidiary field is shown or hidden on its own, apart
        // from the groups: on switching back to company it reappears only when the company type is
        // not the first option (checkIndex false). The personal type always hides it.
        requireView().findViewById<InvoiceView>(_invoice_type_edit)
            .setRadioListener(object : InvoiceView.RadioListener {
                override fun selectIndex(statusIndex: Boolean) {
                    if (statusIndex) {
                        requireView().findViewById<androidx.constraintlayout.widget.Group>(
                            _person_group_edit
                        ).visibility =
                            View.GONE
                        requireView().findViewById<androidx.constraintlayout.widget.Group>(
                            _company_group_edit
                        ).visibility =
                            View.VISIBLE
                        if (!requireView().findViewById<InvoiceView>(_company_type_edit).checkIndex) {
                            requireView().findViewById<InvoiceView>(_company_subsidiary_no_edit).visibility =
                                View.VISIBLE
                        }

                    } else {
                        requireView().findViewById<androidx.constraintlayout.widget.Group>(
                            _person_group_edit
                        ).visibility =
                            View.VISIBLE
                        requireView().findViewById<androidx.constraintlayout.widget.Group>(
                            _company_group_edit
                        ).visibility =
                            View.GONE
                        requireView().findViewById<InvoiceView>(_company_subsidiary_no_edit).visibility =
                            View.GONE
                    }
                }
            })

        // Mirrors the type-1 rule used when loading detail: the first company type option hides
        // the subsidiary number, and any other option shows it.
        requireView().findViewById<InvoiceView>(_company_type_edit).setRadioListener(object :
            InvoiceView.RadioListener {
            override fun selectIndex(statusIndex: Boolean) {
                requireView().findViewById<InvoiceView>(_company_subsidiary_no_edit).visibility =
                    if (statusIndex) View.GONE else View.VISIBLE
            }
        })


        // Both selectors open the same address screen. Where the result is stored depends on the
        // checked invoice type, as handled in onActivityResult.
        requireView().findViewById<TabView>(_company_address_selector_edit).clickWithTrigger {
            openAddressSelector(this@EditInvoiceFragment, it)
        }

        requireView().findViewById<TabView>(_person_address_selector_edit).setOnClickListener {
            openAddressSelector(this@EditInvoiceFragment, it)
        }
        // Observers are attached here, after the detail request was started above; the loaded
        // detail reaches the form only through them.
        observeViewModel()
        // New titles start at the first company type. In edit mode the detail observer later sets
        // the stored company_type.
        requireView().findViewById<InvoiceView>(_company_type_edit).setCheck(1)
        // Save: checks run in order, and the first failure shows a toast and returns without
        // sending anything. Company titles need name, address (picked area plus detail text), tax
        // number and phone, plus a subsidiary number when company type 2 is checked. Personal
        // titles need name, address, identity number and phone. Both need a valid email.
        requireView().findViewById<TitleBar>(_edit_invoice_title).tvRight.clickWithTrigger {
            if (requireView().findViewById<InvoiceView>(_invoice_type_edit).checkId == 1) {
                if (requireView().findViewById<InvoiceView>(_company_name_edit).text.isNullOrEmpty()) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.please_fill_in_the_name_of_company)
                    )
                    return@clickWithTrigger
                } else if (companyAddress == null ||
                    requireView().findViewById<ClearImageEditText>(_company_detail_address_edit).text.toString().isNullOrEmpty()
                ) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.please_fill_in_the_address)
                    )
                    return@clickWithTrigger
                } else if (requireView().findViewById<InvoiceView>(_company_tax_no_edit).text.isNullOrEmpty()
                ) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.please_fill_in_the_tax_registration_numbe)
                    )
                    return@clickWithTrigger
                } else if (requireView().findViewById<InvoiceView>(_company_phone_edit).text.isNullOrEmpty()
                ) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.please_fill_in_the_phone_number)
                    )
                    // The empty phone was already rejected, so this step only enforces a length of
                    // 9 to 15 characters. A phone of 8 or 16 characters fails, while 9 and 15
                    // pass.
                    return@clickWithTrigger
                }

                else if (requireView().findViewById<InvoiceView>(_company_phone_edit).text.isNullOrEmpty() || requireView().findViewById<InvoiceView>(
                        _company_phone_edit
                    ).text.length < 9 || requireView().findViewById<InvoiceView>(
                        _company_phone_edit
                    ).text.length > 15) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.phone_number_should_be_9)
                    )
                    return@clickWithTrigger

                }

                else if (requireView().findViewById<InvoiceView>(_company_subsidiary_no_edit).text.isNullOrEmpty()
                    && requireView().findViewById<InvoiceView>(_company_type_edit).checkId == 2) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.please_fill_in_the_branch_number)
                    )
                    return@clickWithTrigger
                }

            } else {
                if (requireView().findViewById<InvoiceView>(_personal_name_edit).text.isNullOrEmpty()
                ) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.please_fill_in_name)
                    )
                    return@clickWithTrigger
                } else if (personAddress == null ||
                    requireView().findViewById<ClearImageEditText>(_person_detail_address_edit).text.toString().isNullOrEmpty()
                ) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.please_fill_in_the_address)
                    )
                    return@clickWithTrigger


                } else if (requireView().findViewById<InvoiceView>(_personal_identity_no_edit).text.isNullOrEmpty()
                ) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.please_fill_in_the_id_number)
                    )
                    return@clickWithTrigger


                } else if (requireView().findViewById<InvoiceView>(_personal_phone_edit).text.isNullOrEmpty()
                ) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.please_fill_in_the_phone_number)
                    )
                    return@clickWithTrigger
                }


                else if (requireView().findViewById<InvoiceView>(_personal_phone_edit).text.isNullOrEmpty() || requireView().findViewById<InvoiceView>(
                        _personal_phone_edit
                    ).text.length < 9
                    || requireView().findViewById<InvoiceView>(_personal_phone_edit).text.length > 15) {
                    ToastUtils.userToast(
                        this@EditInvoiceFragment,
                        getString(R.string.phone_number_should_be_9)
                    )
                    return@clickWithTrigger

                }

            }

            // Email is shared by both types and read from the same field; the format check runs on
            // the trimmed text through isEmail.
            if (requireView().findViewById<InvoiceView>(_company_email_edit).text.isNullOrEmpty()) {
                ToastUtils.userToast(
                    this@EditInvoiceFragment,
                    getString(R.string.please_fill_in_e_mail)
                )
                return@clickWithTrigger
            } else if (!isEmail(
                    requireView().findViewById<InvoiceView>(
                        _company_email_edit
                    ).text.trim().toString()
                )
            ) {
                ToastUtils.userToast(
                    this@EditInvoiceFragment,
                    getString(R.string.email_format_wrong)
                )
                return@clickWithTrigger
            }

            // Company body: type 1, the company type, a subsidiary number only when the first
            // company type is not checked, then name, email, phone, tax number and no identity
            // number. Personal body: type 2 with null company type, subsidiary and tax number,
            // plus the identity number. The matching address was rejected above if null, so its !!
            // reads here find a value. invoiceTitleData?.id stays null in create mode.
            val params = if (requireView().findViewById<InvoiceView>(_invoice_type_edit).checkId == 1) InvoiceRiseDetailBody(
                invoiceTitleData?.id,
                1,
                requireView().findViewById<InvoiceView>(_company_type_edit).checkId,
                if (requireView().findViewById<InvoiceView>(_company_type_edit).checkIndex) null else requireView().findViewById<InvoiceView>(
                    _company_subsidiary_no_edit
                ).text,
                requireView().findViewById<InvoiceView>(_company_name_edit).text,
                requireView().findViewById<InvoiceView>(_company_email_edit).text,
                requireView().findViewById<InvoiceView>(_company_phone_edit).text,
                requireView().findViewById<InvoiceView>(_company_tax_no_edit).text,
                null,
                companyAddress!!.country_code,
                companyAddress!!.province_code,
                companyAddress!!.city_code,
                companyAddress!!.district_code,
                requireView().findViewById<ClearImageEditText>(_company_detail_address_edit).text.toString(),
                companyAddress!!.postal_code,
                requireView().findViewById<Switch>(_default).isChecked,

                ) else InvoiceRiseDetailBody(
                invoiceTitleData?.id,
                2,
                null,
                null,
                requireView().findViewById<InvoiceView>(_personal_name_edit).text,
                requireView().findViewById<InvoiceView>(_company_email_edit).text,
                requireView().findViewById<InvoiceView>(_personal_phone_edit).text,
                null,
                requireView().findViewById<InvoiceView>(_personal_identity_no_edit).text,
                personAddress!!.country_code,
                personAddress!!.province_code,
                personAddress!!.city_code,
                personAddress!!.district_code,
                requireView().findViewById<ClearImageEditText>(_person_detail_address_edit).text.toString(),
                personAddress!!.postal_code,
                requireView().findViewById<Switch>(_default).isChecked

            )
            // An existing title has an id and is edited; a new one is created
            if (params.id != null) {
                // On success the editInvoiceRise observer shows a save toast and finishes with
                // RESULT_OK.
                mViewModel.editInvoiceRise(params)
            } else {
                // On success the createInvoiceRise observer finishes with RESULT_OK and shows no
                // toast.
                mViewModel.createInvoiceRise(params)
            }


        }
    }

    companion object {
        /**
         * Argument key under which a caller passes the InvoiceTitleDataItem to edit. Leaving it
         * out opens the screen in create mode.
         */
        const val invoiceTitleDataKey = "InvoiceTitleData"

        /**
         * Runs in the fragment's lifecycle scope once it is at least created. A loading dialog is
         * shown around AddressManager.startActivity and dismissed when that call returns. The
         * request code 281 passed here is the one onActivityResult checks.
         */
        private fun openAddressSelector(fragment: EditInvoiceFragment, it: View) {
            fragment.lifecycleScope.launchWhenCreated {
                LoadingDialog(fragment._mActivity).apply {
                    show()
                    AddressManager.startActivity(
                        281, fragment, true
                    )
                    dismiss()
                }
            }
        }
    }

    /**
     * Returns false for null or empty input; otherwise the whole string must match the pattern
     * below.
     */
    private fun isEmail(email: String?): Boolean {
        if (email != null && "" != email) {
            val regex = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$"
            val p: Pattern = Pattern.compile(regex)
            val m = p.matcher(email)
            return m.matches()
        }
        return false
    }


}
