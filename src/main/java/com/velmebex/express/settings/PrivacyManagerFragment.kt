/*
 * Lets the user switch three agreement categories on or off and, on leaving, withdraws the ones
 * left off. initView seeds the three flags and switches from the cached user's agreement_list, and
 * the switch listeners keep the flags current. Back navigation, whether from the title bar arrow
 * or system back, goes through checkAgreementAndExit. Confirming there sends the switched-off
 * categories to SwitchViewModel.disAgreeAgreement, and the observer then writes the categories
 * returned by the server back into the cached user and opens the user main screen.
 */
package com.velmebex.express.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.main.viewmodel.SwitchViewModel
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_privacy_manager_layout.*
import org.jetbrains.anko.alert
import app.result.onSuccess
import javax.inject.Inject

@AndroidEntryPoint
class PrivacyManagerFragment : PrivacyManagerFragmentBase() {

    @Inject
    lateinit var mainApi: IMainApi

    @Inject
    lateinit var userCacheService: UserCacheService

    private val viewModel by viewModels<SwitchViewModel>()
    /**
     * These mirror the three switches; they start false, so a category missing from the cached
     * list counts as off.
     */
    private var serviceChecked = false
    private var baseChecked = false
    private var privacyChecked = false

    // Leaves directly when every agreement is on, otherwise asks whether to revoke the switched-off ones.
    private fun checkAgreementAndExit() {
        if (serviceChecked && baseChecked && privacyChecked) {
            pop()
        } else {
            // Declared before the builder so the button lambdas can dismiss the dialog; they only
            // read it on click, after show() has assigned it.
            var alert: DialogInterface? = null
            alert = requireActivity().alert {
                val view = View.inflate(_mActivity, R.layout.dialog_sure_limit_layout, null)
                view.findViewById<TextView>(R.id.update).clickWithTrigger {
                    alert?.dismiss()
                    // Collects only the categories whose switch is off, e.g. service and privacy
                    // on with base off gives [CUSTOMER_BASE_INFO].
                    val value = ArrayList<String>()
                    if (!serviceChecked) {
                        value.add("CUSTOMER_SERVICE_INFO")
                    }
                    if (!baseChecked) {
                        value.add("CUSTOMER_BASE_INFO")
                    }
                    if (!privacyChecked) {
                        value.add("CUSTOMER_PRIVACY_INFO")
                    }
                    viewModel.disAgreeAgreement(AgreementBody(value))
                }
                // Cancel leaves without withdrawing anything, so switches turned off on this
                // screen are not applied.
                view.findViewById<TextView>(R.id.cancel).clickWithTrigger {
                    alert?.dismiss()
                    pop()
                }
                customView = view
            }.show()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_privacy_manager_layout
    }

    override fun initListener() {
        titleBar.back.clickWithTrigger {
            checkAgreementAndExit()
        }
        switch_service.setOnCheckedChangeListener { buttonView, isChecked ->
            serviceChecked = isChecked
        }
        switch_base.setOnCheckedChangeListener { buttonView, isChecked ->
            baseChecked = isChecked
        }
        switch_privacy.setOnCheckedChangeListener { buttonView, isChecked ->
            privacyChecked = isChecked
        }
    }

    override fun initObservers() {
        viewModel.getDisAgreeAgreement().observe(this, EventObserver {
            // The cached list is rebuilt from the categories in the server result, always in
            // service, base, privacy order, and a category that appears several times is added
            // once.
            it.onSuccess { _, _, result ->
                if (result.isNotEmpty()) {
                    val value = ArrayList<String>()
                    if (result.any { value ->
                            value.agreementCategory == "CUSTOMER_SERVICE_INFO"
                        }) {
                        value.add("CUSTOMER_SERVICE_INFO")
                    }
                    if (result.any { value ->
                            value.agreementCategory == "CUSTOMER_BASE_INFO"
                        }) {
                        value.add("CUSTOMER_BASE_INFO")
                    }
                    if (result.any { value ->
                            value.agreementCategory == "CUSTOMER_PRIVACY_INFO"
                        }) {
                        value.add("CUSTOMER_PRIVACY_INFO")
                    }
                    userCacheService.commonUser()?.apply {
                        profile?.agreement_list = value
                        userCacheService.saveUser(this)
                    }
                } else {
                    // An empty result clears the cached agreements instead of keeping the old
                    // list.
                    userCacheService.commonUser()?.apply {
                        profile?.agreement_list = emptyList()
                        userCacheService.saveUser(this)
                    }
                }
                val bundle = Bundle()
                // Navigation to the user main screen happens only in this success branch, so a
                // failed request leaves the user on this screen with the dialog closed.
                bundle.putBoolean("TAB", true)
                mainApi.startUserMain(_mActivity, bundle)
            }
        })

    }

    override fun initView() {
        val data = userCacheService.commonUser()
        if (data != null) {
            val agreementList = data.profile?.agreement_list
            if (!agreementList.isNullOrEmpty()) {
                // Flags are set alongside the switches so they are correct whatever the order in
                // which initView and initListener run.
                if (agreementList.contains("CUSTOMER_SERVICE_INFO")) {
                    serviceChecked = true
                    switch_service.isChecked = true
                }
                if (agreementList.contains("CUSTOMER_BASE_INFO")) {
                    baseChecked = true
                    switch_base.isChecked = true
                }
                if (agreementList.contains("CUSTOMER_PRIVACY_INFO")) {
                    privacyChecked = true
                    switch_privacy.isChecked = true
                }
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        checkAgreementAndExit()
        // Returning true consumes system back, so leaving always goes through the same check as
        // the title bar arrow.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
