/*
 * Lets a user set a password from a phone number, an SMS code and a password typed twice. When the
 * view is prepared, it fills and locks the phone field for a logged-in user, then wires listeners
 * and observers on the activity-scoped LoginViewModel. Sending a code and submitting both show a
 * progress dialog kept in one shared field. The matching observer dismisses that dialog. It then
 * either reports the send outcome to the stored SendResult or closes the activity after a
 * successful password change.
 */
package com.velmebex.express.login

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.login.data.PassSendSmsCodeBody
import com.velmebex.express.login.data.SetPassWordBody
import com.velmebex.express.login.viewmodel.LoginViewModel
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.code.SendCallback
import com.velmebex.widget.code.SendResult
import dagger.hilt.android.AndroidEntryPoint
import toast.userToast
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_set_password.*
import com.velmebex.express.ph.R
import org.jetbrains.anko.indeterminateProgressDialog

@AndroidEntryPoint
class SetPasswordFragment : Hilt_SetPasswordFragment() {

    @Inject
    lateinit var userCacheService: UserCacheService
    /**
     * Holds the progress dialog of the latest request; each new request replaces it, and the
     * observers and onDestroyView dismiss it.
     */
    private var dialog: Dialog? = null

    /**
     * Kept from the latest send so the later sendSmsCode result can be handed back to the code
     * widget.
     */
    private var currentResultCallback: SendResult? = null

    /**
     * Scoped to the activity, so this LiveData is shared with anything else using the same
     * activity's model.
     */
    private val loginViewModel by activityViewModels<LoginViewModel>()


    private fun initListener() {
        titleBar_set_password.back.clickWithTrigger { _mActivity.finish() }
        // Checks run in order and stop at the first failure with a toast; only when all pass is a
        // dialog shown and the request sent.
        set_pass.clickWithTrigger {
            val phone = mobileInput.text
            if (TextUtils.isEmpty(phone?.trim())) {
                userToast(R.string.mobile_number_hint)
                return@clickWithTrigger
            }

            val smsCode = smsCodeInput.mCodeInputEditView.text
            if (TextUtils.isEmpty(smsCode?.trim())) {
                userToast(R.string.mobile_code_hint)
                return@clickWithTrigger
            }
            val password = input_pass.text.toString().trim()
            val confirmPassword = confirm_input_pass.text.toString().trim()
            // The length check and the regex share one toast: "abc12" fails here, while "abc12!"
            // passes the length check but fails the regex.
            if (TextUtils.isEmpty(password) || password.length < 6) {
                userToast(R.string.please_input_6_16_pass)
                return@clickWithTrigger
            }
            if (!matchesPass(password)) {
                userToast(R.string.please_input_6_16_pass)
                return@clickWithTrigger
            }

            if (TextUtils.isEmpty(confirmPassword) || confirmPassword.length < 6) {
                userToast(R.string.please_input_6_16_pass)
                return@clickWithTrigger
            }

            // Both values were trimmed above, so "abc123 " and "abc123" count as the same.
            if (password != confirmPassword) {
                userToast(R.string.input_password_is_not_same)
                return@clickWithTrigger
            }
            // Read again here and sent as typed, without trimming.
            val code = smsCodeInput.mCodeInputEditView.text.toString()

            if (TextUtils.isEmpty(code)) {
                userToast(R.string.mobile_code_hint)
                return@clickWithTrigger
            }

            // Dismissed by the setPassword observer.
            dialog = requireActivity().indeterminateProgressDialog("", null, null)
            loginViewModel.setPassword(SetPassWordBody(mobileInput.text.toString().trim(), code, password))
        }

        smsCodeInput.setOnSendCallback(object : SendCallback {
            override fun onSend(resultCallback: SendResult) {
                currentResultCallback = resultCallback
                dialog = requireActivity().indeterminateProgressDialog("", null, null)
                // The outcome arrives through the sendSmsCode observer, which calls
                // currentResultCallback.
                loginViewModel.sendSmsCode(PassSendSmsCodeBody(mobileInput.text.toString().trim()))
            }
        })
        iv_pwd_eye.setOnCheckedChangeListener { _, isChecked ->
            input_pass.transformationMethod = if (!isChecked) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after the display change.
            input_pass.setSelection(input_pass.length())
        }

        iv_sure_pwd_eye.setOnCheckedChangeListener { _, isChecked ->
            confirm_input_pass.transformationMethod = if (!isChecked)
                HideReturnsTransformationMethod.getInstance()
            else
                PasswordTransformationMethod.getInstance()
            confirm_input_pass.setSelection(confirm_input_pass.length())
        }

    }



    private fun initObserver() {
        // Success maps to the widget's onSuccess, and both fail and error map to onFail, so the
        // widget hears back in every case.
        loginViewModel.sendSmsCode.observe(viewLifecycleOwner, EventObserver {
            dialog?.dismiss()
            it.onSuccess { _, _, _ ->
                currentResultCallback?.onSuccess()
            }.onFail { _, _ ->
                currentResultCallback?.onFail()
            }.onError {
                currentResultCallback?.onFail()
            }
        })
        // Only success is handled; on fail or error the dialog is dismissed and the user stays on
        // this screen.
        loginViewModel.setPassword.observe(viewLifecycleOwner, EventObserver {
            dialog?.dismiss()
            it.onSuccess { _, _, _ ->
                ExpressApplication.instance().userToast(getString(R.string.set_password_success))
                _mActivity.finish()
            }
        })
    }

    /*
    * 验证规则为数字，字母
    * */
    private fun matchesPass(password: String): Boolean {
        // The whole string must be 6 to 16 ASCII letters or digits; "abc123" matches, "abc 123"
        // does not.
        return password.matches(Regex("^[0-9A-Za-z]{6,16}$"))
    }

    override fun getLayoutRes() = R.layout.fragment_set_password

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // A logged-in user gets the stored mobile number, or an empty field if there is none, and
        // the field is disabled.
        if (userCacheService.hasLoginUser()) {
            val user = userCacheService.commonUser()?.profile
            val mobile = user?.mobile ?: ""
            mobileInput.setText(mobile)
            mobileInput.isEnabled = false
        }
        initListener()
        initObserver()
    }

    /**
     * Dismisses any open dialog before the view goes away and clears the reference.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }
}
