/*
 * Keeps one WalletLogin as JSON in a private SharedPreferences file, with a companion field
 * holding the last loaded or saved value. Reads return that copy when set and otherwise parse the
 * stored string. Saves update the copy and write synchronously. Clearing empties the file and the
 * copy.
 */
package com.velmebex.express.flp

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.flp.api.WalletLogin
import com.google.gson.Gson

class WalletLoginServiceFileImpl {

	companion object {
		const val FILE_NAME = "user_flp_file"
		const val KEY_WALLET_LOGIN = "user_flp"

		private var cachedWalletLogin: WalletLogin? = null

		private val lazyInstance by lazy { Holder.impl }

		private object Holder {
			val impl = WalletLoginServiceFileImpl()
		}

		fun getInstance(): WalletLoginServiceFileImpl {
			return lazyInstance
		}
	}

	private val prefs: SharedPreferences =
		ExpressApplication.instance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

	fun clearWalletLogin() {
		prefs.edit().clear().apply()
		cachedWalletLogin = null
	}

	fun getWalletLogin(): WalletLogin? {
		if (cachedWalletLogin != null) return cachedWalletLogin
		val walletLogin = prefs.getString(KEY_WALLET_LOGIN, null)
		if (!TextUtils.isEmpty(walletLogin)) {
			cachedWalletLogin = Gson().fromJson(walletLogin, WalletLogin::class.java)
		}
		return cachedWalletLogin
	}

	fun saveWalletLogin(walletLogin: WalletLogin?): Boolean {
		// Saving null stores Gson's text null, which a later read parses back to null.
		cachedWalletLogin = walletLogin

		return prefs.edit().putString(KEY_WALLET_LOGIN, Gson().toJson(walletLogin)).commit()
	}

}
