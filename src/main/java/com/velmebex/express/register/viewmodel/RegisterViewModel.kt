/*
 * Exposes three registration steps to the UI: requesting an SMS code, loading a switch
 * configuration and registering. Each call launches a coroutine in viewModelScope, waits for its
 * repository, then wraps the result in an Event and sets it on that step's own LiveData.
 */
package com.velmebex.express.register.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.register.RegisterRepository

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.network.result.Event
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.verifycode.api.SmsCodeData

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import verifycode.service.VerifyCodeApi

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val repository: RegisterRepository,
    private val verifyCodeRepository: VerifyCodeApi
) :
    ViewModel() {

    /**
     * Each of these three fields is written only by the method of matching purpose: register,
     * getSmsCode and hideCfg.
     */
    val registerResult = MutableLiveData<Event<SingleResult<UserData>>>()
    val smsCodeResult = MutableLiveData<Event<SingleResult<SmsCodeData>>>()
    val hideCfg = MutableLiveData<Event<SingleResult<SwitchCfgData>>>()

    fun getSmsCode(
        imageCaptchaId: String, type: String, mobile: String
    ) {
        // The coroutine is cancelled when the ViewModel is cleared, and then no result is set.
        viewModelScope.launch {
            val result = verifyCodeRepository.getSmsCode(imageCaptchaId, type, mobile)
            // The value is set directly because viewModelScope runs on the main dispatcher, which
            // LiveData.setValue requires.
            smsCodeResult.value = Event(result)
        }
    }

    fun hideCfg() {
        viewModelScope.launch {
            val result = repository.hideCfg()
            hideCfg.value = Event(result)
        }
    }

    /**
     * The referee staff id arrives as a String and is handed to the repository unchanged.
     */
    fun register(
        smsCode: String,
        mobile: String,
        referenceMobile: String?,
        referenceStaffId: String?,
        password: String? = null
    ) {
        viewModelScope.launch {
            val result = repository.register(smsCode, mobile, referenceMobile, referenceStaffId, password)
            registerResult.value = Event(result)
        }
    }
}
