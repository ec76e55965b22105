/*
 * Drives the business-customer sign-in screen: it checks that an account and password were typed,
 * opens a non-cancelable progress dialog and asks LoginViewModel to log in, then reacts to the
 * result observed in onViewPrepared. A successful result goes on through loginSuccess, or first
 * through an upgrade alert when it carries version_info. gotoMain is the exit path: it caches the
 * user, signs into or clears the credit-pay session, opens the main screen and finishes the
 * hosting activity with RESULT_OK. The dialog field is shared so that the result observers can
 * close the progress dialog the login button opened.
 */
package com.velmebex.express.login

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.viewModels
import com.velmebex.core.download.ApkDownloadTask
import com.velmebex.core.download.ApkUpdateCallback
import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.express.core.BaseURL
import com.velmebex.express.login.viewmodel.LoginViewModel
import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.ka.KAUserData
import com.velmebex.express.utils.KeyboardUtils
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.express.utils.addRegisterClickSpannable
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.startWebActivity
import com.velmebex.express.web.WebViewFragment
import com.velmebex.express.network.result.EventObserver
import com.velmebex.notification.TokenRegister
import com.velmebex.widget.input.ClearImageEditText
import dagger.hilt.android.AndroidEntryPoint
import toast.userToast
import javax.inject.Inject
import com.velmebex.express.ph.R
import app.result.onFail
import app.result.onSuccess
import app.prefs.ProfileStore
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog

@AndroidEntryPoint
class BLoginFragment : Hilt_BLoginFragment() {


    /**
     * Scoped to this fragment by viewModels(), so it lives as long as the fragment does.
     */
    private val loginViewModel by viewModels<LoginViewModel>()
    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var mainApi: IMainApi

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    @Inject
    lateinit var fcpCacheApi: FcpCacheApi

    @Inject
    lateinit var fcpForeignApi: FcpForeignApi

    /**
     * Holds the progress dialog opened by the login button so the result observers and
     * onDestroyView can dismiss it; null when none has been opened.
     */
    private var dialog: Dialog? = null

    /**
     * Agreement codes written onto the cached profile by the agreeAgreement observer.
     */
    private var agreementList = listOf("CUSTOMER_BASE_INFO", "CUSTOMER_PRIVACY_INFO", "CUSTOMER_SERVICE_INFO")

    override fun getLayoutRes(): Int {
        return R.layout.fragment_blogin
    }

    override fun onDestroyView() {
        // Dismissing here keeps a still-showing dialog from outliving the view it was opened over.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Each login result first closes the progress dialog, then branches on success or failure.
        loginViewModel.getKaLoginResult().observe(this, EventObserver {
            dialog?.dismiss()
            it.onSuccess { _, _, data ->
                if (data.version_info!=null){
                    notifyVersionUpdate(data)
                }else{
                    loginSuccess(data)
                }
                // Runs after either branch, so a null version_info is stored too, replacing any
                // earlier value under this key.
                val version_info = data.version_info
                ProfileStore.saveAnyObject("version_info",version_info)

            }.onFail { _, message, _ ->
                userToast(this,message)
                val accountInput = requireView().findViewById<ClearImageEditText>(R.id.accountInput)
                KeyboardUtils.hideKeyboard(accountInput)
            }

        })

        // Fires after agreeing succeeds; it reads the user back from the cache, so nothing happens
        // if no KA user was saved.
        loginViewModel.agreeAgreement.observe(this, EventObserver {
            dialog?.dismiss()
            it.onSuccess { _, _, _ ->
                val kaUserData = userCacheService.kaUser()
                if (kaUserData!=null){
                    // Records the accepted codes on the cached profile before gotoMain saves it
                    // again; a null profile skips this step.
                    kaUserData.profile?.agreement_list = this.agreementList
                    gotoMain(kaUserData)
                }
            }
        })

        requireView().findViewById<Button>(R.id.loginBtn).setOnClickListener {
            val accountInput = requireView().findViewById<ClearImageEditText>(R.id.accountInput)
            val account = accountInput.text
            // An empty account stops the click before any dialog opens, and it is checked before
            // the password so only one toast shows.
            if (account.isNullOrEmpty()) {
                userToast(this,R.string.inputBCustomerAccount)
                KeyboardUtils.hideKeyboard(accountInput)
                return@setOnClickListener
            }
            val passwordInput = requireView().findViewById<ClearImageEditText>(R.id.passwordInput)
            val password = passwordInput.text
            if (password.isNullOrEmpty()) {
                userToast(this, R.string.inputAccountPassword)
                // Both empty-field cases hide the keyboard through the account field.
                KeyboardUtils.hideKeyboard(accountInput)
                return@setOnClickListener
            }
            val loading = resources.getString(R.string.loginLoading)
            // Not cancelable, so it stays up until the result observer dismisses it.
            dialog = requireActivity().indeterminateProgressDialog(loading){
                setCancelable(false)
            }
            loginViewModel.kaLogin(accountInput.text.toString(),passwordInput.text.toString())
        }

        requireView().findViewById<TextView>(R.id._forgot_password).clickWithTrigger {
            _mActivity?.let { it1 -> it1.startWebActivity(BaseURL.forgetPwdUrl()) }
        }

        val serviceAgree = requireView().findViewById<TextView>(R.id._service_agreement_txt)
        // Flags 1 to 4 show a line with separate service and privacy links; any other value shows
        // only the service agreement link.
        when (visibilitySwitch.flag) {
            1,2,3,4-> {
                val s1 = getString(R.string.readProtocol) + getString(R.string.serviceAgreement) + " & " + getString(
                        R.string.user_privacy_agreement)
                serviceAgree.addRegisterClickSpannable(s1, getString(R.string.serviceAgreement), {
                    val fragment = WebViewFragment()
                    fragment.setUrl(BaseURL.serviceAgreementUrl())
                    _mActivity.start(fragment)
                }, getString(R.string.user_privacy_agreement), {
                    val fragment = WebViewFragment()
                    fragment.setUrl(BaseURL.privacyUrl)
                    _mActivity.start(fragment)
                })
            }
            else -> {
                val s = getString(R.string.loginAgreement) + getString(R.string.serviceAgreement)
                serviceAgree.addClickSpannable(s, getString(R.string.serviceAgreement)) {
                    val fragment = WebViewFragment()
                    fragment.setUrl(BaseURL.serviceAgreementUrl())
                    _mActivity.start(fragment)
                }
            }
        }

        // The login button's enabled state follows the agreement checkbox once it changes.
        requireView().findViewById<CheckBox>(R.id._service_agreement).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<Button>(R.id.loginBtn).isEnabled = isChecked
        }

        requireView().findViewById<AppCompatCheckBox>(R.id.iv_pwd_eye).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<ClearImageEditText>(R.id.passwordInput).apply {
                // Unchecked shows the password as plain text; checked masks it.
                transformationMethod = if (!isChecked) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
                // Keeps the cursor at the end of the text after the transformation changes.
                setSelection(length())
            }
        }
    }


    /**
     * Called once the user may proceed: directly for a result without version_info, or from the
     * upgrade alert's later button.
     */
    fun loginSuccess(it:KAUserData){

        if ("ph" == "th") {
            if( it.profile?.agreement_list?.containsAll(  agreementList) != true){
                mainApi.showPrivacy(_mActivity) {
                    userCacheService.saveKaUser(it)
                    dialog?.show()
                    loginViewModel.agreeAgreement(AgreementBody(agreementList))
                }
                return
            }
        }
        gotoMain(it)
    }

    fun notifyVersionUpdate(data2: KAUserData){
        // The only caller checks version_info for null first, which the !! relies on.
        data2.version_info!!.run {
                val message = release_note
                val title = resources.getString(R.string.new_version_found)
                @Suppress("DEPRECATION")
                requireActivity().alert(message, title) {
                    positiveButton(resources.getString(R.string.upgrade_now)) {
                        // Upgrade now starts the APK download under a fixed file name and does not
                        // continue the login.
                        ApkDownloadTask(_mActivity, ApkUpdateCallback(_mActivity)).execute(data2.version_info?.download_url,
                            "flash_express.apk")
                    }
                    // Compulsory updates get no later button, and with outside taps disabled this
                    // alert offers no path on to loginSuccess.
                    if (!data2.version_info!!.compulsory) {
                        negativeButton(resources.getString(R.string.upgrade_later)) {
                            loginSuccess(data2)
                            // Stores the current time in epoch milliseconds, as a string, when the
                            // user postpones.
                            ProfileStore.addCustomAppProfile("last_notify_time",
                                System.currentTimeMillis().toString())
                        }
                    }
                }.show().setCanceledOnTouchOutside(false)
        }
    }


    /**
     * 跳转到主页
     */
    private fun gotoMain(it: KAUserData) {
        // Saved first, so the cached user is current before the credit-pay step and the main
        // screen.
        userCacheService.saveKaUser(it)
        // Only for flag 1: signs into credit pay when both open_user_id and user_pin are
        // non-empty, otherwise clears any stored credit-pay login; for example an empty user_pin
        // leads to clearFcpLogin.
        if (visibilitySwitch.flag == 1){
            if (!it.profile?.open_user_id.isNullOrEmpty() && !it.profile?.user_pin.isNullOrEmpty()) {
                fcpForeignApi.fcpLogin(OpenLoginBody(it.profile?.open_user_id!!, it.profile?.user_pin!!))
            }else{
                fcpCacheApi.clearFcpLogin()
            }
        }


        // The main screen starts before the hosting activity finishes with RESULT_OK, so its
        // caller sees a successful login.
        mainApi.startKaMain(_mActivity)
        TokenRegister.sendRegistrationToServer()

        _mActivity.setResult(Activity.RESULT_OK)
        _mActivity.finish()
    }

}
