/*
 * Runs the login, logout and device-save repository calls in viewModelScope, so they are cancelled
 * when the view model is cleared. Each call's result is wrapped in an Event and published to its
 * own SingleResultLiveData. Screens observe these through the matching ...LiveDataValue accessors.
 * A fresh call replaces the previous value, and calls are not deduplicated.
 */
package com.velmebex.creditpay.authentication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.creditpay.api.OpenLogin
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.creditpay.api.UserDeviceBody
import com.velmebex.creditpay.login.LoginRepository2
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OpenLoginViewModel @Inject constructor(
    private val repository: LoginRepository2
) : ViewModel() {

    private val openLoginLiveData = SingleResultLiveData<OpenLogin>()
    private val openLogoutLiveData = SingleResultLiveData<Any>()
    private val saveDeviceLiveData = SingleResultLiveData<Any>()

    fun openLogin(body: OpenLoginBody) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly here is
            // allowed. The assignment happens only after the suspending repository call returns.
            openLoginLiveData.value = Event(repository.openLogin(body))
        }
    }

    fun openLoginLiveDataValue() = openLoginLiveData

    fun openLogout() {
        viewModelScope.launch {
            openLogoutLiveData.value = Event(repository.openLogout())
        }
    }

    fun openLogoutLiveDataValue() = openLogoutLiveData

    fun saveDevice(body: UserDeviceBody) {
        viewModelScope.launch {
            saveDeviceLiveData.value = Event(repository.saveDevice(body))
        }
    }

    fun saveDeviceLiveDataValue() = saveDeviceLiveData
}
