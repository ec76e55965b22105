package com.velmebex.express.main.service

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.main.ui.PrivacyDialog2

class PrivacyManager {

    companion object {
        private const val PREFS_NAME = "account_privacy_file"
    }

    /**
     * The flag for each account is stored under the account string itself. An unknown account
     * reads as false.
     */
    private val prefs: SharedPreferences = ExpressApplication.instance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    internal fun markPrivacyAgreed(account: String) {
        prefs.edit().putBoolean(account, true).apply()
    }

    fun getPrivacyFlagByAccount(account: String): Boolean {
        return prefs.getBoolean(account, false)
    }

    private var privacyDialog: PrivacyDialog2? = null

    /**
     * An empty account never records agreement and never runs action.
     */
    fun showPrivacyDialog(
        activity: Activity,
        account: String = "",
        action: (() -> Unit)? = null
    ) {
        // The dialog and its callback are created once. Later calls reuse the first account and
        // action until clearDialog.
        if (privacyDialog == null) {
            privacyDialog = PrivacyDialog2(activity) { agreed ->
                /** 是否同意 */
                if (agreed && account.isNotEmpty()) {
                    markPrivacyAgreed(account)
                    action?.invoke()
                }
            }
        }
        // A newly built dialog already shows itself, so this keeps it from being shown twice.
        if (privacyDialog?.isShowing == true) return
        privacyDialog?.show()
    }

    fun clearDialog() {
        privacyDialog = null
    }
}
