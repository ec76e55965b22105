/*
 * Collects insurance beneficiary details, checks them, asks the user to confirm and posts them to
 * a beneficiary endpoint. The argument bundle sets amountType and kaType. visibilitySwitch.flag
 * then picks either a single-name form or the two-field forms. Each submit button builds a
 * BeneficiaryBody and hands it to addInsurance. On a code of 1, addInsurance clears
 * beneficiary_enabled on the matching cached user and closes the host activity. beneficiaryId is
 * written by the appellation picker and read only by the bt_vai submit.
 */
package com.velmebex.express.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velmebex.configuration.ConfigurationReader
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.ph.R
import com.velmebex.express.insurance.data.BeneficiaryBody
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import insurance.network.BeneficiaryApi
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_add_insurance.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.selector
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.userToast

@AndroidEntryPoint
class AddInsuranceFragment : HiltAddInsuranceFragmentBase() {

    companion object {
        const val AMOUNT_TYPE_KA = "1"
        const val AMOUNT_TYPE_KEY = "amount"
        const val KA_TYPE_KEY = "kaType"
    }

    /**
     * Assigned only inside the arguments block, with "2" when the key is missing. Every init path
     * and addInsurance read it, so arguments must be set before the view is prepared.
     */
    private lateinit var amountType: String
    /**
     * Stays 0 until a row is chosen in showAppellationPicker, and is sent as the first
     * BeneficiaryBody field by bt_vai.
     */
    private var beneficiaryId: Long = 0
    /**
     * Keeps its default of 1 unless amountType is "1", because only then is KA_TYPE_KEY read.
     */
    private var kaType = 1

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    override fun getLayoutRes(): Int = R.layout.fragment_add_insurance

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            amountType = it.getString(AMOUNT_TYPE_KEY, "2")
            if (AMOUNT_TYPE_KA == amountType) {
                kaType = it.getInt(KA_TYPE_KEY, 1)
            }
        }
        // flag 4 switches to the form for the user's own beneficiary
        if (visibilitySwitch.flag == 4) {
            initMyViews()
            initMyListeners()
        } else {
            initViews()
            initListener()
        }
    }

    private fun initViews() {
        // amountType "1" with kaType 1 shows view_amount_2, and with kaType 2 shows view_amount_1.
        // amountType "2" shows view_amount_1. Any other kaType or amountType changes nothing, so
        // the layout's own visibilities stay.
        when (amountType) {
            "1" -> {
                when (kaType) {
                    1 -> {
                        ai_titleBar.tvTitle.text = resources.getString(R.string.insurance_info_tip_two)
                        view_amount_1.visibility = View.GONE
                        view_amount_2.visibility = View.VISIBLE
                        view_amount_my.visibility = View.GONE
                    }
                    2 -> {
                        ai_titleBar.tvTitle.text = resources.getString(R.string.insurance_info_tip_one)
                        view_amount_1.visibility = View.VISIBLE
                        view_amount_2.visibility = View.GONE
                        view_amount_my.visibility = View.GONE
                    }
                }
            }
            "2" -> {
                ai_titleBar.tvTitle.text = resources.getString(R.string.insurance_info_tip_one)
                view_amount_1.visibility = View.VISIBLE
                view_amount_2.visibility = View.GONE
                view_amount_my.visibility = View.GONE
            }
        }
    }

    /**
     * Shows only view_amount_my and replaces the warning text, so only the bt_my and back
     * listeners from initMyListeners matter here.
     */
    private fun initMyViews() {
        tv_ai_warn.text = getString(R.string.my_Insurance_beneficiary_tips)
        ai_titleBar.tvTitle.text = resources.getString(R.string.Insurance_beneficiary_title)
        view_amount_1.visibility = View.GONE
        view_amount_2.visibility = View.GONE
        view_amount_my.visibility = View.VISIBLE
    }

    private fun initMyListeners() {
        ai_titleBar.back.clickWithTrigger {
            _mActivity.finish()
        }
        bt_my.clickWithTrigger {
            val name = et_my_name.text.toString()
            if (TextUtils.isEmpty(name)) {
                userToast(R.string.insurance_info_tip_one)
                return@clickWithTrigger
            }
            // The body is built only on the positive button, so cancelling sends nothing.
            alert(getString(R.string.insurance_tip_warn_dialog)) {
                positiveButton(R.string.confirm_text) {
                    // Traced cases: amountType "1", kaType 1 puts the name in the fourth field
                    // with type 1. amountType "1", kaType 2 puts it in the third field with type
                    // 2. amountType "2" takes the else branch with type null and the name in the
                    // third field. Inside the first branch the type is always kaType.
                    val bodys = if (amountType != "2" && kaType != 2) {
                        val type = if (amountType != "2") kaType else null
                        BeneficiaryBody(null, type, null, et_my_name.text.toString(), null, null)
                    } else {
                        val type = if (amountType != "2") kaType else null
                        // The name is read again from et_my_name when the dialog is confirmed, not
                        // from the value that was checked, so an edit made while the dialog is
                        // open is what gets sent.
                        BeneficiaryBody(null, type, et_my_name.text.toString(), null, null, null)
                    }
                    addInsurance(bodys)
                }
                negativeButton(R.string.cancel) {}
            }.show()
        }
    }


    private fun initListener() {
        ai_titleBar.back.clickWithTrigger {
            _mActivity.finish()
        }
        // The identity field opens a picker on click, and the picker fills its text.
        et_vai_identity.clickWithTrigger {
            showAppellationPicker()
        }
        bt_vai.clickWithTrigger {
            val identity = et_vai_identity.text.toString()
            val name = et_vai_name.text.toString()
            val number = et_vai_number.text.toString()
            // All three fields must be non-empty. An empty identity usually means the picker was
            // never used, and then beneficiaryId would still be 0.
            if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                userToast(R.string.insurance_info_tip_one)
                return@clickWithTrigger
            }
            alert(getString(R.string.insurance_tip_warn_dialog)) {
                positiveButton(R.string.confirm_text) {
                    // The type is dropped for amountType "2". Any other amount type sends kaType.
                    val type = if (amountType == "2") null else kaType
                    val bodys = BeneficiaryBody(
                        beneficiaryId,
                        type,
                        et_vai_name.text.toString(),
                        null,
                        et_vai_number.text.toString(),
                        null
                    )
                    addInsurance(bodys)
                }
                negativeButton(R.string.cancel) {}
            }.show()
        }

        bt_vat.clickWithTrigger {
            val name = et_vat_name.text.toString()
            val number = et_vat_number.text.toString()
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                userToast(R.string.insurance_info_tip_two)
                return@clickWithTrigger
            }
            alert(getString(R.string.insurance_tip_warn_dialog)) {
                positiveButton(R.string.confirm_text) {
                    // Unlike the other forms, this one always sends kaType, which is 1 when
                    // amountType is not "1". The name and number go in the fourth and sixth
                    // fields.
                    val bodys = BeneficiaryBody(
                        null,
                        kaType,
                        null,
                        et_vat_name.text.toString(),
                        null,
                        et_vat_number.text.toString()
                    )
                    addInsurance(bodys)
                }
                negativeButton(R.string.cancel) {}
            }.show()
        }
    }

    private fun showAppellationPicker() {
        val configItems =
            ConfigurationReader.instance().getConfigItemListFromJson("beneficiary_appellation_category")
        // A missing or empty config list means no picker appears, and the identity and
        // beneficiaryId stay unchanged.
        if (configItems.isNullOrEmpty()) return
        // types is mapped from configItems in the same order, so pos indexes both lists alike.
        val types = configItems.map { it.text }

        selector(resources.getString(R.string.person_identity), types) { _, pos ->
            et_vai_identity.text = types[pos]
            beneficiaryId = configItems[pos].id.toLong()
        }
    }

    private fun addInsurance(bodys: BeneficiaryBody) {
        // The request runs in the fragment's lifecycle scope and is suspended while the lifecycle
        // is below CREATED.
        lifecycleScope.launchWhenCreated {
            // A new Retrofit instance is built on every submit, using the shared OkHttp client and
            // the base URL from fetchCallUrl.
            val result = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(BeneficiaryApi::class.java)
                .beneficiary(bodys)
                .awaitFlashResponse()
            // A null result or any code other than 1 leaves the screen open and shows nothing.
            if (result?.code == 1) {
                // amountType "1" updates the KA user through saveKaUser, and "2" updates the
                // common user through saveUser. Any other value skips the cache update but still
                // finishes the activity.
                when (amountType) {
                    "1" -> {
                        val user = userCacheService.kaUser()
                        if (null != user) {
                            user.profile?.beneficiary_enabled = false
                            userCacheService.saveKaUser(user)
                        }
                    }
                    "2" -> {
                        val user = userCacheService.commonUser()
                        if (null != user) {
                            user.profile?.beneficiary_enabled = false
                            userCacheService.saveUser(user)
                        }
                    }
                }
                _mActivity.finish()
            }
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
