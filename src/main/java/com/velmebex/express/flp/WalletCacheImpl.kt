/*
 * Implements WalletCacheApi by forwarding each call to the shared WalletLoginServiceFileImpl
 * instance, so all callers see one stored wallet login.
 */
package com.velmebex.express.flp

import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.flp.api.WalletLogin
import javax.inject.Inject

class WalletCacheImpl @Inject constructor() : WalletCacheApi {
	override fun clearWalletLogin() {
		WalletLoginServiceFileImpl.getInstance().clearWalletLogin()
	}

	override fun getWalletLogin(): WalletLogin? {
		return WalletLoginServiceFileImpl.getInstance().getWalletLogin()
	}

	override fun saveWalletLogin(walletLogin: WalletLogin?): Boolean {
		return WalletLoginServiceFileImpl.getInstance().saveWalletLogin(walletLogin)
	}
}
