/*
 * Runs the login screen. The user enters a mobile number plus either an SMS code or a password,
 * the input is checked, and LoginViewModel performs the login. Observers then act on the result:
 * they show an upgrade dialog when the response carries version info, may require the privacy
 * agreement, and finally save the user, sync linked account logins, start the main screen and
 * finish the activity. visibilitySwitch.flag picks the mode: 2 enables password login with an SMS
 * toggle, 1 adds the agreement check and the fcp login, and 1, 2 or 4 sync the wallet login. The
 * shared dialog field holds the current progress dialog, and each observer dismisses it.
 */
package com.velmebex.express.login

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.velmebex.core.download.ApkDownloadTask
import com.velmebex.core.download.ApkUpdateCallback
import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.core.BaseURL
import com.velmebex.express.flp.api.FlpForeignApi
import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.flp.api.WalletLoginBody
import com.velmebex.express.login.viewmodel.LoginViewModel
import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.express.utils.addRegisterClickSpannable
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.web.WebViewFragment
import com.velmebex.notification.TokenRegister
import com.velmebex.widget.code.SendCallback
import com.velmebex.widget.code.SendResult
import com.velmebex.widget.code.SmsCodeInputView
import com.velmebex.widget.input.ClearImageEditText
import dagger.hilt.android.AndroidEntryPoint
import toast.userToast
import app.prefs.ProfileStore
import app.result.onFail
import app.result.onSuccess
import app.result.onError
import com.velmebex.express.ph.R
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.startActivity
import javax.inject.Inject

@AndroidEntryPoint
class UserLoginFragment : Hilt_UserLoginFragment() {

  /**
   * Agreement codes. Under flag 1 a profile whose agreement_list lacks any of them triggers the
   * privacy prompt. The same list is sent in agreeAgreement and written back into the cached
   * profile afterwards.
   */
  private val agreementList = listOf(
    "CUSTOMER_BASE_INFO",
    "CUSTOMER_PRIVACY_INFO",
    "CUSTOMER_SERVICE_INFO"
  )
  /**
   * Holds the most recent progress dialog. Each login or SMS request replaces it, and the result
   * observers and onDestroyView dismiss it.
   */
  private var dialog: Dialog? = null
  override fun getLayoutRes(): Int = R.layout.user_login_fragment
  /**
   * Sent as the string "2" with every SMS code request; nothing here changes it.
   */
  private var imageCodeType = 2

  @Inject
  lateinit var fcpForeignApi: FcpForeignApi
  @Inject
  lateinit var fcpCacheApi: FcpCacheApi
  @Inject
  lateinit var visibilitySwitch: ViewVisibilitySwitch
  @Inject
  lateinit var mainApi: IMainApi

  @Inject
  lateinit var walletCacheApi: WalletCacheApi
  @Inject
  lateinit var flpForeignApi: FlpForeignApi


  private val loginViewModel: LoginViewModel by activityViewModels()
  @Inject
  lateinit var userCacheService: UserCacheService

  /**
   * The SendResult from the latest onSend. The SMS observer reports success or failure to it,
   * which tells the code input view how the request went.
   */
  var currentResultCallback: SendResult? = null

  /**
   * Dismisses and drops the progress dialog before the view goes away, so no dialog stays on
   * screen tied to a destroyed view.
   */
  override fun onDestroyView() {
    dialog?.dismiss()
    dialog = null
    super.onDestroyView()
  }

  /**
   * The user is saved first, so the cached user exists before the main screen starts. Example:
   * with flag 1, open_user_id set and user_pin empty, the fcp login is cleared. With flag 2 the
   * fcp step is skipped but the wallet step still runs. Flags outside 1, 2 and 4 skip both steps.
   */
  private fun gotoMain(it: UserData) {
    userCacheService.saveUser(it)

    if (listOf(
        1,
        2,
        4
      ).contains(visibilitySwitch.flag)
    ) {
      if (visibilitySwitch.flag == 1) {
        val openId = it.profile?.open_user_id ?: ""
        if (!TextUtils.isEmpty(openId)) {
          val pin = it.profile?.user_pin ?: ""
          if (!TextUtils.isEmpty(pin)) {
            // The non-null assertions are reached only after both open_user_id and user_pin passed
            // the non-empty checks above.
            fcpForeignApi.fcpLogin(OpenLoginBody(it.profile!!.open_user_id!!, it.profile!!.user_pin!!))
          } else {
            fcpCacheApi.clearFcpLogin()
          }
        } else {
          fcpCacheApi.clearFcpLogin()
        }
      }
      // The wallet login needs both flp_open_user_id and flp_pin; if either is empty, the cached
      // wallet login is cleared instead.
      if (!TextUtils.isEmpty(it.profile?.flp_open_user_id)) {
        if (!TextUtils.isEmpty(it.profile?.flp_pin)) {
          flpForeignApi.openLogin(
            WalletLoginBody(
              it.profile?.flp_open_user_id ?: "",
              it.profile?.flp_pin ?: ""
            )
          )
        } else {
          walletCacheApi.clearWalletLogin()
        }
      } else {
        walletCacheApi.clearWalletLogin()
      }
    }
    // setResult comes before finish so the calling activity receives RESULT_OK.
    mainApi.startUserMain(_mActivity)
    TokenRegister.sendRegistrationToServer()
    _mActivity.setResult(Activity.RESULT_OK)
    _mActivity.finish()
  }

  /**
   * Hides the keyboard, then under flag 1 checks the agreements. A null agreement_list makes the
   * comparison yield null, and != true treats that as not agreed. The prompt callback saves the
   * user, shows the progress dialog again and requests agreeAgreement, and the agreeAgreement
   * observer then continues to gotoMain.
   */
  private fun loginSuccess(it: UserData) {
    closeInputMethodPanel(requireView().findViewById(R.id.mobileInput))
    if (visibilitySwitch.flag == 1) {
      if (it.profile?.agreement_list?.containsAll(agreementList) != true) {
        mainApi.showPrivacy(_mActivity,
          callback = {
            userCacheService.saveUser(it)
            dialog?.show()
            loginViewModel.agreeAgreement(AgreementBody(agreementList))
          }
        )
        return
      }
    }
    gotoMain(it)
  }

  /**
   * Called only when version_info is non-null. Upgrade starts an APK download saved as
   * "sample_app.apk". Only a non-compulsory update gets a later button and a cancel handler; both
   * continue the login and store last_notify_time as a millisecond string. A compulsory dialog has
   * no path back into the login flow.
   */
  private fun notifyVersionUpdate(userData: UserData) {
    val upgradeDialog = requireActivity().alert(
      userData.version_info!!.release_note, getString(R.string.new_version_found)
    ) {
      positiveButton(getString(R.string.upgrade_now)) {
        val task = ApkDownloadTask(_mActivity, ApkUpdateCallback(_mActivity))
        task.execute(userData.version_info?.download_url, "sample_app.apk")
      }
      if (!userData.version_info!!.compulsory) {
        negativeButton(getString(R.string.upgrade_later)) {
          loginSuccess(userData)
          ProfileStore.addCustomAppProfile("last_notify_time",System.currentTimeMillis().toString())
        }
        onCancelled {
          loginSuccess(userData)
          ProfileStore.addCustomAppProfile("last_notify_time",System.currentTimeMillis().toString())
        }
      }
    }.show()
    // Touching outside the dialog does not dismiss it.
    upgradeDialog.setCanceledOnTouchOutside(false)
  }

  /**
   * Shows a non-cancelable progress dialog, then collects the credentials. loginType stays 1 (SMS)
   * unless flag is 2 and the password panel is visible, in which case it becomes 2. The unused
   * credential stays null. Example: flag 2 with the password panel showing calls login(null,
   * mobile, 2, trimmedPassword).
   */
  fun loginButtonClicked() {
    dialog = requireActivity().indeterminateProgressDialog(resources.getString(R.string.loginLoading)) {
      setCancelable(false)
    }
    var password: String? = null
    var smsCode: String? = null
    var loginType = 1
    if (visibilitySwitch.flag == 2) {
      if (requireView().findViewById<ConstraintLayout>(R.id.login_pass).visibility == View.VISIBLE) {
        loginType = 2
        password = requireView().findViewById<ClearImageEditText>(R.id.input_pass).text.toString().trim()
      } else {
        smsCode = requireView().findViewById<SmsCodeInputView>(R.id.smsCodeInput).mCodeInputEditView.text.toString()
      }
    } else {
      smsCode = requireView().findViewById<SmsCodeInputView>(R.id.smsCodeInput).mCodeInputEditView.text.toString()
    }

    loginViewModel.login(
      smsCode,
      requireView().findViewById<ClearImageEditText>(R.id.mobileInput).text.toString(), loginType, password
    )
  }

  override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {

    // On success, version_info decides between the upgrade dialog and the normal continuation.
    // version_info is saved in both cases, including when it is null. On failure the server
    // message is shown as a toast.
    loginViewModel.getLoginResult().observe(
      this,
      EventObserver {
        dialog?.dismiss()
        it.onSuccess { _, _, data ->
          if (data.version_info != null) {
            notifyVersionUpdate(data)
          } else {
            loginSuccess(data)
          }
          ProfileStore.saveAnyObject("version_info",data.version_info)
        }.onFail { code, msg, optional ->
          userToast(msg)
        }
      })

    // Uses the user saved in the privacy prompt callback and marks the agreement list locally
    // before going to main. If no user is cached, only the dialog is dismissed.
    loginViewModel.agreeAgreement.observe(
      this,
      EventObserver {
        dialog?.dismiss()
        it.onSuccess { _, _, data ->
          val user = userCacheService.commonUser()
          if (user != null) {
            user.profile?.agreement_list = agreementList
            gotoMain(user)
          }
        }
      })

    // Forwards the SMS request outcome to the stored SendResult. Both fail and error count as
    // onFail, and an error with no message shows an empty toast.
    loginViewModel.getSmsCodeResult().observe(
      this,
      EventObserver {
        dialog?.dismiss()
        it.onSuccess { _, _, _ ->
            currentResultCallback?.onSuccess()
        }.onFail { code, msg ->
          currentResultCallback?.onFail()
          userToast(msg)
        }.onError {
          currentResultCallback?.onFail()
          userToast(it?.message ?: "")
        }
      })

    // This validation follows the same branching as loginButtonClicked. The mobile number must be
    // non-blank, then the password or the SMS code must be non-blank depending on which panel is
    // visible. Only then does the login request go out.
    requireView().findViewById<Button>(R.id.loginBtn).clickWithTrigger {
      if (TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.mobileInput).text?.trim())) {
        userToast(R.string.mobile_number_hint)
        return@clickWithTrigger
      }
      if (visibilitySwitch.flag == 2) {
        if (requireView().findViewById<ConstraintLayout>(R.id.login_pass).visibility == View.VISIBLE) {
          if (TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.input_pass).text.toString().trim())) {
            userToast(R.string.please_input_6_16_pass)
            return@clickWithTrigger
          }
        } else {
          if (TextUtils.isEmpty(requireView().findViewById<SmsCodeInputView>(R.id.smsCodeInput).mCodeInputEditView.text?.trim())) {
            userToast(R.string.mobile_code_hint)
            return@clickWithTrigger
          }
        }
      } else {
        if (TextUtils.isEmpty(requireView().findViewById<SmsCodeInputView>(R.id.smsCodeInput).mCodeInputEditView.text?.trim())) {
          userToast(R.string.mobile_code_hint)
          return@clickWithTrigger
        }
      }
      loginButtonClicked()
    }

    // Stores the view's callback so the SMS observer can answer it later, replaces the progress
    // dialog, and requests a code. The request sends an empty first argument, imageCodeType and
    // the mobile number.
    requireView().findViewById<SmsCodeInputView>(R.id.smsCodeInput).setOnSendCallback(object : SendCallback {
      override fun onSend(callback: SendResult) {
        currentResultCallback = callback
        dialog = requireActivity().indeterminateProgressDialog("")
        loginViewModel.getSmsCode("",imageCodeType.toString(),requireView().findViewById<ClearImageEditText>(R.id.mobileInput).text.toString())
      }

    })

    // Flags 1 to 4 show clickable links to both the service agreement and the privacy policy. Any
    // other flag shows only the service agreement link.
    if (visibilitySwitch.flag == 1 ||
      visibilitySwitch.flag == 2 ||
      visibilitySwitch.flag == 3 ||
      visibilitySwitch.flag == 4
    ) {
      val text = getString(R.string.readProtocol) + getString(R.string.serviceAgreement) + " & " + getString(R.string.user_privacy_agreement)
      requireView().findViewById<TextView>(R.id._service_agreement_txt).addRegisterClickSpannable(
        text, getString(R.string.serviceAgreement),
        {
          val webViewFragment = WebViewFragment()
          webViewFragment.url = BaseURL.serviceAgreementUrl()
          _mActivity.start(webViewFragment)
        },
        getString(R.string.user_privacy_agreement),
        {
          val webViewFragment = WebViewFragment()
          webViewFragment.url = BaseURL.privacyUrl
          _mActivity.start(webViewFragment)
        }
      )
    } else {
      val keyword: String = getString(R.string.serviceAgreement)
      val text = getString(R.string.loginAgreement) + getString(R.string.serviceAgreement)
      requireView().findViewById<TextView>(R.id._service_agreement_txt).addClickSpannable(
        text, keyword
      ) {
        val webViewFragment = WebViewFragment()
        webViewFragment.url = BaseURL.serviceAgreementUrl()
        _mActivity.start(webViewFragment)
      }
    }


    // The login button is enabled only while the agreement box is checked. The listener runs only
    // on changes, so the layout sets the starting state.
    requireView().findViewById<CheckBox>(R.id._service_agreement).setOnCheckedChangeListener { _, isChecked ->
      requireView().findViewById<Button>(R.id.loginBtn).isEnabled = isChecked
    }

    // Flag 2 starts on the password panel and shows the mode toggle and the set-password link.
    // Every other flag shows SMS input only.
    if (visibilitySwitch.flag == 2) {
      requireView().findViewById<SmsCodeInputView>(R.id.smsCodeInput)?.visibility = View.GONE
      requireView().findViewById<ConstraintLayout>(R.id.login_pass)?.visibility = View.VISIBLE
      requireView().findViewById<TextView>(R.id.set_password)?.visibility = View.VISIBLE
      requireView().findViewById<TextView>(R.id.login_type)?.visibility = View.VISIBLE
    } else {
      requireView().findViewById<SmsCodeInputView>(R.id.smsCodeInput)?.visibility = View.VISIBLE
      requireView().findViewById<ConstraintLayout>(R.id.login_pass)?.visibility = View.GONE
      requireView().findViewById<TextView>(R.id.set_password)?.visibility = View.GONE
      requireView().findViewById<TextView>(R.id.login_type)?.visibility = View.GONE
    }

    // Swaps the SMS and password panels. The label is set to the name of the mode the user can
    // switch to next.
    requireView().findViewById<TextView>(R.id.login_type)?.clickWithTrigger {
      if (requireView().findViewById<ConstraintLayout>(R.id.login_pass).visibility == View.VISIBLE) {
        requireView().findViewById<TextView>(R.id.login_type)?.text = getString(R.string.password_login)
        requireView().findViewById<SmsCodeInputView>(R.id.smsCodeInput)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.login_pass)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.set_password)?.visibility = View.GONE
      } else {
        requireView().findViewById<TextView>(R.id.login_type)?.text = getString(R.string.sms_login)
        requireView().findViewById<SmsCodeInputView>(R.id.smsCodeInput)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.login_pass)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.set_password)?.visibility = View.VISIBLE
      }
    }



    // Unchecked shows the password as plain text and checked masks it. The cursor is moved back to
    // the end of the text after the switch.
    requireView().findViewById<AppCompatCheckBox>(R.id.iv_pwd_eye).setOnCheckedChangeListener { buttonView, isChecked ->
      requireView().findViewById<ClearImageEditText>(R.id.input_pass).transformationMethod = if (!isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
      requireView().findViewById<ClearImageEditText>(R.id.input_pass).setSelection(requireView().findViewById<ClearImageEditText>(R.id.input_pass).length())
    }

    // Opens SetPasswordFragment inside UserShellActivity by passing its canonical class name under
    // "fragment_class_name".
    requireView().findViewById<TextView>(R.id.set_password).clickWithTrigger {
      requireActivity().startActivity<UserShellActivity>("fragment_class_name" to SetPasswordFragment::class.java.canonicalName)
    }

  }
}
