/*
 * Runs the phone-number registration screen, including the SMS code request, the agreement
 * checkbox and the follow-up logins after an account is created. onViewPrepared wires the input
 * widgets and registers observers on the shared RegisterViewModel. It then calls initHints, which
 * starts the hide-config request, so the observers exist before that result can arrive.
 * loginButtonClicked validates the form and calls viewModel.register, and the registerResult
 * observer hands the returned UserData to onRegisterSuccess, which stores it, signs in to wallet
 * services and routes the user onward. The progressDialog and resultCallback fields are set when a
 * request starts and are read later by the observers, and visibilitySwitch.flag decides the
 * agreement text, whether passwords are shown and required, and which logins follow.
 */
package com.velmebex.express.register

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.fragment.app.activityViewModels

import express.login.callback.FlashMoneyCallback

import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.core.BaseURL
import com.velmebex.express.flp.api.FlpForeignApi
import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.flp.api.WalletLoginBody
import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.register.viewmodel.RegisterViewModel
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.utils.KeyboardUtils
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.express.utils.addRegisterClickSpannable
import com.velmebex.express.web.WebViewFragment
import com.velmebex.identity.certification.ApproveState
import com.velmebex.identity.certification.IdCardFragment
import com.velmebex.widget.code.SendCallback
import com.velmebex.widget.code.SendResult

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_layout_regist.*

import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.internals.AnkoInternals

import com.velmebex.express.ph.R

import app.result.onFail
import app.result.onSuccess

import toast.ToastUtils

@AndroidEntryPoint
class RegisterFragment : HiltRegisterFragment() {
    companion object {
        /**
         * Argument key read into openCodFlag, then forwarded unchanged in the bundle for the ID
         * card screen opened after registration.
         */
        const val OPEN_COD_FLAG_KEY = "open_cod_flag"
    }

    @Inject
    lateinit var reLogin: FlashMoneyCallback

    /**
     * Defaults to false when the fragment has no arguments or no value under OPEN_COD_FLAG_KEY.
     */
    private var openCodFlag = false
    /**
     * Holds the send widget's callback from the latest onSend so the smsCodeResult observer can
     * report success or failure back to that widget.
     */
    private var resultCallback: SendResult? = null
    /**
     * Replaced each time a request starts and dismissed by whichever result observer fires next;
     * only one dialog reference is kept.
     */
    private var progressDialog: Dialog? = null

    @Inject
    lateinit var flpForeignApi: FlpForeignApi

    @Inject
    lateinit var walletCacheApi: WalletCacheApi

    @Inject
    lateinit var mainApi: IMainApi

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    @Inject
    lateinit var userCacheService: UserCacheService

    /**
     * Scoped to the activity, so every fragment in the same activity gets this ViewModel instance.
     */
    private val viewModel: RegisterViewModel by activityViewModels()
    /**
     * Sent as the SMS type parameter as the string "1".
     */
    private val smsType = 1

    /**
     * Prefixes each required field's hint with "* " and colours only the asterisk, the span
     * covering index 0 up to 1, so the rest of the hint keeps its normal colour.
     */
    private fun initHints() {
        mobileInput.hint =
            SpannableStringBuilder("* " + getString(R.string.mobile_number_hint)).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#fe0000")),
                    0,
                    1,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        imageCodeInput.mCodeInputEditView.hint =
            SpannableStringBuilder("* " + getString(R.string.image_code_hint)).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#fe0000")),
                    0,
                    1,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        smsCodeInput.mCodeInputEditView.hint =
            SpannableStringBuilder("* " + getString(R.string.mobile_code_hint)).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#fe0000")),
                    0,
                    1,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        input_pass.hint =
            SpannableStringBuilder("* " + getString(R.string.input_pass_require)).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#fe0000")),
                    0,
                    1,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        confirm_input_pass.hint =
            SpannableStringBuilder("* " + getString(R.string.confirm_password)).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#fe0000")),
                    0,
                    1,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        // Sets up the hide-config request, whose answer the hideCfg observer uses to show or hide
        // the referral and password fields.
        requestHideCfg()
    }

    override fun getLayoutRes() = R.layout.fragment_layout_regist

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(rootView: View?, savedInstanceState: Bundle?) {
        titleBar.back.setOnClickListener {
            hideSoftInput()
            _mActivity.onBackPressed()
        }
        loginBtn.setOnClickListener {
            loginButtonClicked()
        }

        iv_pwd_eye.setOnCheckedChangeListener { _, isChecked ->
            input_pass.apply {
                // Unchecked shows the password as plain text and checked masks it, so the eye box
                // being checked means hidden.
                transformationMethod = if (!isChecked) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
                // Moves the cursor back to the end, because swapping the transformation method can
                // leave it somewhere else in the field.
                setSelection(this.length())
            }
        }
        iv_sure_pwd_eye.setOnCheckedChangeListener { _, isChecked ->
            confirm_input_pass.apply {
                transformationMethod = if (!isChecked) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
                setSelection(this.length())
            }
        }
        // Fires once per result through EventObserver and closes the dialog opened in onSend
        // before forwarding the outcome to the send widget.
        viewModel.smsCodeResult.observe(this, EventObserver {
            progressDialog?.dismiss()
            it.onSuccess { _, _, _ ->
                resultCallback?.onSuccess()
            }
            it.onFail { _, errorMsg ->
                resultCallback?.onFail()
                ToastUtils.userToast(this, errorMsg)
                // Hides the keyboard after a failed send.
                KeyboardUtils.hideKeyboard(imageCodeInput)
            }
        })
        // Only success is handled here, so a failed registration just closes the dialog with no
        // message from this observer.
        viewModel.registerResult.observe(this, EventObserver {
            progressDialog?.dismiss()
            it.onSuccess { _, _, result ->
                onRegisterSuccess(result)
            }
        })
        smsCodeInput.setOnSendCallback(object : SendCallback {
            override fun onSend(resultCallback: SendResult) {
                this@RegisterFragment.resultCallback = resultCallback
                progressDialog = requireActivity().indeterminateProgressDialog("")
                // Requests the SMS with an empty image captcha id and the raw text of the mobile
                // field, without any checks here.
                viewModel.getSmsCode(
                    imageCaptchaId = "",
                    type = smsType.toString(),
                    mobile = mobileInput.text.toString()
                )
            }
        })
        initHints()
        // Reads the flag before the agreement text is built, so it is already set when
        // onRegisterSuccess later passes it on.
        arguments?.let {
            openCodFlag = it.getBoolean(OPEN_COD_FLAG_KEY, false)
        }
        val agreeCheckbox = _service_agreement_check
        val agreeTextView = _service_agreement
        // Flags 1 and 4 show two tappable links, one for the service agreement and one for the
        // privacy policy; any other flag shows one link whose page can set the checkbox.
        when (visibilitySwitch.flag) {
            1, 4 -> {
                val termsHint = getString(R.string.readProtocol)
                val hint = "${termsHint}${getString(R.string.serviceAgreement)}" +
                        " & ${getString(R.string.user_privacy_agreement)}"
                val key1 = getString(R.string.serviceAgreement)
                val key2 = getString(R.string.user_privacy_agreement)
                // Turns key1 and key2 inside the combined hint into tappable spans, each opening
                // its own URL in a WebViewFragment.
                agreeTextView.addRegisterClickSpannable(hint,
                    key1,
                    {
                        _mActivity.start(WebViewFragment().apply {
                            setUrl(BaseURL.serviceAgreementUrl())
                        })
                    },
                    key2,
                    {
                        _mActivity.start(WebViewFragment().apply {
                            setUrl(BaseURL.privacyUrl)
                        })
                    })

            }
            else -> {
                val termsHint = getString(R.string.readProtocol)
                val hint = "${termsHint}${getString(R.string.serviceAgreement)}"
                val key = getString(R.string.serviceAgreement)
                agreeTextView.addClickSpannable(hint, key) {
                    _mActivity.start(WebViewFragment().apply {
                        // The disagree button unticks the agreement box and closes the page, so
                        // the user must agree again before registering.
                        cancelMessageInterface(this@RegisterFragment.getString(R.string.disagree)) {
                            agreeCheckbox.isChecked = false
                            this.pop()
                        }
                        // After reading the full terms, the agree button ticks the box and closes
                        // the page.
                        finishReadingInterface(
                            this@RegisterFragment.getString(R.string.readFullTerms),
                            this@RegisterFragment.getString(R.string.agreeTerms)
                        ) {
                            agreeCheckbox.isChecked = true
                            this.pop()
                        }
                        setUrl(BaseURL.serviceAgreementUrl())
                    })
                }
            }
        }

        viewModel.hideCfg.observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                result.apply {
                    // A config value of 1 shows the referral phone field and any other value
                    // removes it from the layout.
                    referenceMobileInput.visibility =
                        if (this.REFEREE_PHONE == 1) View.VISIBLE else View.GONE
                    referenceStaffId.visibility =
                        if (this.STAFF_REFEREE == 1) View.VISIBLE else View.GONE
                }
                // Password and confirm-password rows appear only for flag 2, matching the only
                // flag for which loginButtonClicked checks passwords and sends one.
                login_pass.visibility =
                    if (visibilitySwitch.flag == 2) View.VISIBLE else View.GONE
                confirm_pass.visibility =
                    if (visibilitySwitch.flag == 2) View.VISIBLE else View.GONE
            }
        })
    }

    private fun requestHideCfg() {
        viewModel.hideCfg()
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns, so at most one
     * error is shown per tap.
     */
    private fun loginButtonClicked() {
        val hasBeenSelectedChecked = _service_agreement_check.isChecked

        if (!hasBeenSelectedChecked) {
            ToastUtils.userToast(this, R.string.please_read_agreement)
            return
        }
        // An empty or blank referral phone is allowed, but a non-blank one must be at least 10
        // characters after trimming; for example "12345" is rejected.
        if (!TextUtils.isEmpty(referenceMobileInput.text?.trim()) && referenceMobileInput.text!!.trim().length < 10) {
            ToastUtils.userToast(this, R.string.hintReferencePhoneError)
            return
        }

        var password: String? = null
        if (visibilitySwitch.flag == 2) {
            val pass = input_pass.text.toString().trim()
            val secondPass = confirm_input_pass.text.toString().trim()

            // Both password checks show the same message; for example "abc12" fails on length
            // here, and "abc 1234" passes this check but fails matchesPass because of the space.
            if (TextUtils.isEmpty(pass) || pass.length < 6) {
                ToastUtils.userToast(this, R.string.please_input_6_16_pass)
                return
            }
            if (!matchesPass(pass)) {
                ToastUtils.userToast(this, R.string.please_input_6_16_pass)
                return
            }
            // Only the confirmation's emptiness and length are checked here; its characters are
            // not matched against the pattern, since the equality test below covers that.
            if (TextUtils.isEmpty(secondPass) || secondPass.length < 6) {
                ToastUtils.userToast(this, R.string.please_input_6_16_pass)
                return
            }

            if (pass != secondPass) {
                ToastUtils.userToast(this, R.string.input_password_is_not_same)
                return
            }
        }
        // Reads the password a second time only for flag 2, so every other flag registers with a
        // null password.
        password = when (visibilitySwitch.flag) {
            2 -> input_pass.text.toString().trim()
            else -> null
        }
        when (visibilitySwitch.flag) {
            // With flag 1 the dialog and the register call run only inside the callback given to
            // showPrivacy, so nothing is sent until that callback runs.
            1 -> mainApi.showPrivacy(_mActivity) {
                progressDialog = requireActivity().indeterminateProgressDialog("")
                viewModel.register(
                    smsCode = smsCodeInput.mCodeInputEditView.text.toString(),
                    mobile = mobileInput.text.toString(),
                    referenceMobile = referenceMobileInput.text.toString().trim().let {
                        // Blank referral inputs become null rather than empty strings in the
                        // register call.
                        it.ifEmpty {
                            null
                        }
                    },
                    referenceStaffId = referenceStaffId.text.toString().trim().let {
                        it.ifEmpty {
                            null
                        }
                    },
                    password = password
                )
            }
            else -> {
                // Flags other than 1 register at once, with the same arguments as the flag 1 path.
                progressDialog = requireActivity().indeterminateProgressDialog("")
                viewModel.register(
                    smsCode = smsCodeInput.mCodeInputEditView.text.toString(),
                    mobile = mobileInput.text.toString(),
                    referenceMobile = referenceMobileInput.text.toString().trim().let {
                        it.ifEmpty {
                            null
                        }
                    },
                    referenceStaffId = referenceStaffId.text.toString().trim().let {
                        it.ifEmpty {
                            null
                        }
                    },
                    password = password
                )
            }
        }
    }

    private fun matchesPass(input: String): Boolean {
        // Accepts only 6 to 16 ASCII letters or digits; a 17-character input or one with a symbol
        // fails.
        return "^[0-9A-Za-z]{6,16}$".toRegex().matches(input)
    }

    /**
     * Saves the user first so commonUser below can read the new profile; wallet sign-in happens
     * only for flags 1, 2 and 4, and other flags skip straight to closing the activity.
     */
    private fun onRegisterSuccess(data: UserData) {
        userCacheService.saveUser(data)
        if (listOf(1, 2, 4).contains(visibilitySwitch.flag)) {
            if (visibilitySwitch.flag == 1) {
                // Flag 1 also signs in through the injected callback, but only when both
                // open_user_id and user_pin are non-empty.
                if (!TextUtils.isEmpty(data.profile?.open_user_id) && !TextUtils.isEmpty(data.profile?.user_pin)) {
                    reLogin.flashMoneyLogin(data.profile!!.open_user_id, data.profile!!.user_pin)
                }
            }
            // Wallet login needs both the wallet user id and the wallet pin; if either is missing,
            // any stored wallet login is cleared instead.
            if (!TextUtils.isEmpty(data.profile?.flp_open_user_id) && !TextUtils.isEmpty(data.profile?.flp_pin)) {
                flpForeignApi.openLogin(
                    WalletLoginBody(
                        openUserId = data.profile?.flp_open_user_id ?: "",
                        pin = data.profile?.flp_pin ?: ""
                    )
                )
            } else {
                walletCacheApi.clearWalletLogin()
            }
        }
        // Closes the hosting activity with RESULT_OK before choosing the next screen, so the
        // screen launched below starts after finish is requested.
        _mActivity.setResult(Activity.RESULT_OK)
        _mActivity.finish()
        userCacheService.commonUser()?.apply {
            // The ID card step opens when approval is enabled or the approve state is TO_BE_UPLOAD
            // or REJECT; any other case goes to the main screen, and a null cached user opens
            // neither.
            if (this.profile?.approve_enabled == true || this.profile?.approve_state == ApproveState.TO_BE_UPLOAD.ordinal || this.profile?.approve_state == ApproveState.REJECT.ordinal) {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    UserShellActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                        "fragment_class_name" to IdCardFragment::class.java.canonicalName,
                        "params" to Bundle().apply {
                            putBoolean("show_right_text_skip", true)
                            putInt("show_input", 1)
                            putBoolean(OPEN_COD_FLAG_KEY, openCodFlag)
                        })
                )
            } else {
                mainApi.startUserMain(_mActivity)
            }
        }
    }

}
