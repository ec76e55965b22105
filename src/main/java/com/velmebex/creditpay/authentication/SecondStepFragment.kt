/*
 * Collects a user's personal profile for an authentication flow. The inputs are five choice fields
 * picked from configuration lists, several free-text fields, and a region chosen on a separate
 * address screen. Each pick, text edit and returned address re-runs checkParams, which enables the
 * next button only when every input is filled. Pressing next checks the email format, reports an
 * analytics click, and asks AuthenticationViewModel to save a UserBaseInfoBody. The save result is
 * observed from onViewPrepared, and a success moves the parent AuthenticationFragment to page
 * index 2.
 */
package com.velmebex.creditpay.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.result.onSuccess
import com.velmebex.creditpay.R
import com.velmebex.creditpay.authentication.credit.data.UserBaseInfoBody
import com.velmebex.creditpay.dialog.SelectItemDialog
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.AppPackageUtil
import com.velmebex.creditpay.utils.ConfigurationUtil
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.address_lib.AddressManager
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.NoOpTextWatcher
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_second_step_fragment.*
import org.json.JSONObject
import toast.userToast

@AndroidEntryPoint
class SecondStepFragment : HiltSecondStepFragment() {

    /**
     * The string keys select which list to read from the configuration JSON for each choice field.
     * addressRequestCode tags the address screen launch so that onActivityResult can recognise its
     * result.
     */
    companion object {
        const val educationTypeKey = "education_type"
        const val maritalStatusKey = "marital_status"
        const val professionTypeKey = "profession_type"
        const val emolumentTypeKey = "emolument_type"
        const val seniorityTypeKey = "seniority_type"
        const val addressRequestCode = 530
    }

    /**
     * viewModels() scopes this view model to this fragment, not to the parent fragment or the
     * activity.
     */
    private val viewModel: AuthenticationViewModel by viewModels()

    /**
     * Each selected choice item stays null until the user picks from its dialog. checkParams
     * treats null as unfilled, and the next handler sends each item's id.
     */
    var educationItem: ConfigItem? = null
    var maritalStatusItem: ConfigItem? = null
    var occupationItem: ConfigItem? = null
    var monthlyIncomeItem: ConfigItem? = null
    var seniorityItem: ConfigItem? = null

    /**
     * This is set only from the address screen result. Its district and postal codes go into the
     * save body, and empty strings are sent when it is null.
     */
    private var addressItem: AddressTableItem? = null

    override fun getLayoutRes() = R.layout.fragment_second_step_fragment

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // The observer is bound to this fragment's lifecycle. Only a success result is acted on,
        // by switching pages; other outcomes have no handling here.
        viewModel.saveUserBaseInfoLiveDataValue().observe(this, EventObserver {
            it.onSuccess { _, _, _ ->
                switchToNextPage()
            }
        })
        initListener()
    }

    /**
     * Registers every click and text listener. Each of them ends in checkParams, so the next
     * button state is recomputed after any change.
     */
    private fun initListener() {
        _education_level.clickWithTrigger {
            hideSoftInput()
            // Stored configuration is read first, and the bundled asset file is used when
            // readConfigData returns null.
            val data: JSONObject? = ConfigurationUtil.readConfigData()
                ?: ConfigurationUtil.getFromAssets(_mActivity, "asset_flm_v1.json")
            data.let {
                val itemList =
                    ConfigurationUtil.getConfigItemListFromJson(educationTypeKey, data!!)
                // The dialog gets the list and a listener. On a pick, the listener stores the
                // item, shows its text in the field and rechecks the form.
                SelectItemDialog(
                    itemList!!,
                    _mActivity,
                    object : SelectItemDialog.SelectListener {
                        override fun select(configItem: ConfigItem) {
                            educationItem = configItem
                            _education_level.text = configItem.text
                            checkParams()
                        }
                    }
                )
            }
        }

        _marital_status.clickWithTrigger {
            hideSoftInput()
            // Marital status, occupation, monthly income and working experience repeat the
            // education pattern, each with its own key and field.
            val data: JSONObject? = ConfigurationUtil.readConfigData()
                ?: ConfigurationUtil.getFromAssets(_mActivity, "asset_flm_v1.json")
            data.let {
                val itemList =
                    ConfigurationUtil.getConfigItemListFromJson(maritalStatusKey, data!!)
                SelectItemDialog(
                    itemList!!,
                    _mActivity,
                    object : SelectItemDialog.SelectListener {
                        override fun select(configItem: ConfigItem) {
                            maritalStatusItem = configItem
                            _marital_status.text = configItem.text
                            checkParams()
                        }
                    }
                )
            }
        }

        _occupation.clickWithTrigger {
            hideSoftInput()
            val data: JSONObject? = ConfigurationUtil.readConfigData()
                ?: ConfigurationUtil.getFromAssets(_mActivity, "asset_flm_v1.json")
            data.let {
                val itemList =
                    ConfigurationUtil.getConfigItemListFromJson(professionTypeKey, data!!)
                SelectItemDialog(
                    itemList!!,
                    _mActivity,
                    object : SelectItemDialog.SelectListener {
                        override fun select(configItem: ConfigItem) {
                            occupationItem = configItem
                            _occupation.text = configItem.text
                            checkParams()
                        }
                    }
                )
            }
        }

        _monthly_income.clickWithTrigger {
            hideSoftInput()
            val data: JSONObject? = ConfigurationUtil.readConfigData()
                ?: ConfigurationUtil.getFromAssets(_mActivity, "asset_flm_v1.json")
            data.let {
                val itemList =
                    ConfigurationUtil.getConfigItemListFromJson(emolumentTypeKey, data!!)
                SelectItemDialog(
                    itemList!!,
                    _mActivity,
                    object : SelectItemDialog.SelectListener {
                        override fun select(configItem: ConfigItem) {
                            monthlyIncomeItem = configItem
                            _monthly_income.text = configItem.text
                            checkParams()
                        }
                    }
                )
            }
        }

        _working_experience.clickWithTrigger {
            hideSoftInput()
            val data: JSONObject? = ConfigurationUtil.readConfigData()
                ?: ConfigurationUtil.getFromAssets(_mActivity, "asset_flm_v1.json")
            data.let {
                val itemList =
                    ConfigurationUtil.getConfigItemListFromJson(seniorityTypeKey, data!!)
                SelectItemDialog(
                    itemList!!,
                    _mActivity,
                    object : SelectItemDialog.SelectListener {
                        override fun select(configItem: ConfigItem) {
                            seniorityItem = configItem
                            _working_experience.text = configItem.text
                            checkParams()
                        }
                    }
                )
            }
        }

        /**
         * Next Step Operation
         */
        _next_second_step.clickWithTrigger {
            // The email format is checked only here. checkParams requires only non-empty email
            // text, so a value like "abc" enables the button, and tapping it shows a toast and
            // saves nothing.
            if (!AppPackageUtil.isEmail(_email.text.toString())) {
                userToast(R.string.please_input_fcp_email)
                return@clickWithTrigger
            }
            // The analytics click is reported only after the email passes.
            AnalyticsReporter.report("money_click", "flm_personlinfo_next")
            // Choice fields are sent as ids. Email and detail address are trimmed, while the other
            // texts are sent as typed. The !! reads rely on checkParams enabling the button only
            // once all five items are set.
            viewModel.saveUserBaseInfo(
                UserBaseInfoBody(
                    _company_name.text.toString(),
                    educationItem!!.id,
                    monthlyIncomeItem!!.id,
                    maritalStatusItem!!.id,
                    occupationItem!!.id,
                    seniorityItem!!.id,
                    _email.text.toString().trim(),
                    _detail_address.text.toString().trim(),
                    addressItem?.district_code ?: "",
                    addressItem?.postal_code ?: "",
                    _home_page_link.text.toString(),
                    _line_id_phone_num.text.toString()
                )
            )
        }

        // Each free-text field re-runs checkParams after every edit. This keeps the button in step
        // with typing and deletion.
        _company_name.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkParams()
            }
        })
        _email.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkParams()
            }
        })
        _detail_address.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkParams()
            }
        })
        // Opens the address selection screen with addressRequestCode, and the loading dialog is
        // shown around that start call. The chosen address comes back through onActivityResult.
        _region.clickWithTrigger {
            lifecycleScope.launchWhenCreated {
                val loadingDialog = LoadingDialog(_mActivity)
                loadingDialog.show()
                AddressManager.startActivity(
                    addressRequestCode,
                    this@SecondStepFragment
                )
                loadingDialog.dismiss()
            }
        }
        _line_id_phone_num.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkParams()
            }
        })

        _home_page_link.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkParams()
            }
        })
    }

    /**
     * The button is enabled only when all five choice items and the address item are set and all
     * five text fields are non-empty. For example, if every input is filled except the home page
     * link, the button stays disabled. Text is not trimmed here, so whitespace-only input counts
     * as filled.
     */
    private fun checkParams() {
        if (
            educationItem != null && maritalStatusItem != null && !TextUtils.isEmpty(_company_name.text.toString()) && occupationItem != null
            && monthlyIncomeItem != null && seniorityItem != null
            && !TextUtils.isEmpty(_email.text.toString())
            && !TextUtils.isEmpty(_detail_address.text.toString())
            && addressItem != null
            && !TextUtils.isEmpty(_line_id_phone_num.text.toString())
            && !TextUtils.isEmpty(_home_page_link.text.toString())
        ) {
            _next_second_step.isEnabled = true
        } else {
            _next_second_step.isEnabled = false
        }
    }

    /**
     * The cast requires the parent fragment to be an AuthenticationFragment, and it throws
     * otherwise. Index 2 selects the parent's page at that position.
     */
    private fun switchToNextPage() {
        (parentFragment as AuthenticationFragment).setCurrentItem(2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result is handled only when it is OK and carries the address request code. Cancelled
        // or unrelated results leave addressItem untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == addressRequestCode) {
            // The safe cast turns a missing or wrongly typed extra into null. In that case the
            // region text is not updated and no recheck runs.
            addressItem = data?.getSerializableExtra("address_item_key") as? AddressTableItem
            if (addressItem != null) {
                // Shows the place as province, city and district joined by commas. For example,
                // names A, B and C display as "A,B,C".
                _region.text =
                    "${addressItem?.province_name},${addressItem?.city_name},${addressItem?.district_name}"
                checkParams()
            }
        }
        // super is called for every result, whether or not this fragment handled it.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
