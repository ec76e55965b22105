/*
 * Sends a wallet login request to the repository and publishes the result, wrapped in an Event,
 * through a SingleResultLiveData that observers read via openLogin.
 */
package com.velmebex.express.flp.viewmodel

import androidx.lifecycle.ViewModel
import com.velmebex.express.flp.api.WalletLogin
import com.velmebex.express.flp.api.WalletLoginBody
import com.velmebex.express.flp.api.repository.WalletLoginRepository
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FlpLoginViewModel @Inject constructor(
    private val repository: WalletLoginRepository,
) : ViewModel() {

    /**
     * Kept private so that only this view model sets values, while the getter below hands out the
     * same instance to observers.
     */
    private val loginResult = SingleResultLiveData<WalletLogin>()
    val openLogin: SingleResultLiveData<WalletLogin>
        get() = loginResult

    /**
     * Suspends until the repository returns, then replaces the published value with the new
     * result.
     */
    suspend fun openLogin(walletLoginBody: WalletLoginBody) {
        val loginLivData = repository.openLogin(walletLoginBody)
        loginResult.value = Event(loginLivData)
    }
}
