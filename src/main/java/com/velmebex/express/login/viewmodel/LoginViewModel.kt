/*
 * Login screen state holder: each public action launches a coroutine in viewModelScope, calls
 * LoginRepository or VerifyCodeApi, wraps the returned result in an Event and assigns it to a
 * LiveData that the UI observes. Results are exposed two ways: getter functions hand out the
 * MutableLiveData itself, while the agreement, SMS and password results are private
 * SingleResultLiveData behind public properties. No call order is enforced, and pending work is
 * cancelled when the ViewModel is cleared.
 */
package com.velmebex.express.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.login.data.PassSendSmsCodeBody
import com.velmebex.express.login.data.SetPassWordBody
import com.velmebex.express.login.repositoy.LoginRepository
import com.velmebex.express.main.data.Agreement
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData
import com.velmebex.express.verifycode.api.SmsCodeData
import verifycode.service.VerifyCodeApi
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val repository: LoginRepository,
    private val verifyCodeRepository: VerifyCodeApi
) : ViewModel() {
    /**
     * Written only by login(); each call replaces the previous Event, and it is read through
     * getLoginResult().
     */
    private val loginResult = MutableLiveData<Event<DoubleResult<UserData, Any>>>()

    //KA登录结果
    private val kaLoginResult = MutableLiveData<Event<DoubleResult<KAUserData, Any>>>()

    /**
     * Filled from VerifyCodeApi, not LoginRepository, so it is separate from _sendSmsCode even
     * though both concern SMS codes.
     */
    private val smsCodeResult = MutableLiveData<Event<SingleResult<SmsCodeData>>>()

    //同意用户协议
    private val _agreeAgreement = SingleResultLiveData<List<Agreement>>()
    val agreeAgreement: SingleResultLiveData<List<Agreement>>
        get() = _agreeAgreement

    fun agreeAgreement(list: AgreementBody) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so this value assignment happens on the
            // main thread; if the ViewModel is cleared before the repository returns, the
            // coroutine is cancelled and nothing is assigned.
            _agreeAgreement.value = Event(repository.agreeAgreement(list))
        }
    }

    //不同意用户协议
    private val _disAgreeAgreement = SingleResultLiveData<List<Agreement>>()
    val disAgreeAgreement: SingleResultLiveData<List<Agreement>>
        get() = _disAgreeAgreement

    fun disAgreeAgreement(list: AgreementBody) {
        viewModelScope.launch {
            _disAgreeAgreement.value = Event(repository.disAgreeAgreement(list))
        }
    }

    /**
     * Returns the mutable instance, so any caller can also post values into it.
     */
    fun getKaLoginResult(): MutableLiveData<Event<DoubleResult<KAUserData, Any>>> {
        return kaLoginResult
    }

    fun getLoginResult(): MutableLiveData<Event<DoubleResult<UserData, Any>>> {
        return loginResult
    }

    //发送短信验证码
    private val _sendSmsCode = SingleResultLiveData<Any>()
    val sendSmsCode: SingleResultLiveData<Any>
        get() = _sendSmsCode

    //设置密码
    private val _setPassword = SingleResultLiveData<Any>()
    val setPassword: SingleResultLiveData<Any>
        get() = _setPassword

    /**
     * Arguments are forwarded positionally as imageCode, imageCodeType, mobile, so their order
     * must match the API's parameters.
     */
    fun getSmsCode(
        imageCode: String,
        imageCodeType: String,
        mobile: String
    ) {
        viewModelScope.launch {
            smsCodeResult.value =
                Event(verifyCodeRepository.getSmsCode(imageCode, imageCodeType, mobile))
        }
    }

    fun getSmsCodeResult(): MutableLiveData<Event<SingleResult<SmsCodeData>>> {
        return smsCodeResult
    }

    //KA登录
    fun kaLogin(login: String, password: String) {
        viewModelScope.launch {
            kaLoginResult.value = Event(repository.kaLogin(login, password))
        }
    }

    //登录
    fun login(
        smscode: String?,
        mobile: String,
        login_verify_type: Int = 1,
        password: String? = null
    ) {
        // With the defaults, login(code, mobile) sends login_verify_type 1 and a null password;
        // all four values go to the repository unchanged.
        viewModelScope.launch {
            loginResult.value =
                Event(repository.login(smscode, mobile, login_verify_type, password))
        }
    }

    //发送短信验证码
    fun sendSmsCode(body: PassSendSmsCodeBody) {
        viewModelScope.launch {
            // Each call starts its own coroutine, so with overlapping calls whichever finishes
            // last sets the final value.
            _sendSmsCode.value = Event(repository.sendSmsCode(body))
        }
    }

    //设置密码
    fun setPassword(body: SetPassWordBody) {
        viewModelScope.launch {
            _setPassword.value = Event(repository.setPassword(body))
        }
    }
}
