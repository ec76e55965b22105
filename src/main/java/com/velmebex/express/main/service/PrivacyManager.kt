/*
 * Keeps per-account privacy consent as booleans, keyed by the account string, in a private
 * SharedPreferences file. It also shows a consent dialog that records consent. The dialog is
 * reused while the activity stays the same. Its callback reads the account and action fields when
 * the user agrees, so the latest showPrivacyDialog call decides which account is marked.
 */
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

    private val prefs: SharedPreferences = ExpressApplication.instance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    internal fun markPrivacyAgreed(account: String) {
        prefs.edit().putBoolean(account, true).apply()
    }

    fun getPrivacyFlagByAccount(account: String): Boolean {
        return prefs.getBoolean(account, false)
    }

    private var privacyDialog: PrivacyDialog2? = null
    private var dialogActivity: Activity? = null
    private var dialogAccount: String = ""
    private var dialogAction: (() -> Unit)? = null

    fun showPrivacyDialog(
        activity: Activity,
        account: String = "",
        action: (() -> Unit)? = null
    ) {
        // The dialog is created once per activity. Each call sets the account and action that
        // its callback uses.
        dialogAccount = account
        dialogAction = action
        if (privacyDialog == null || dialogActivity !== activity) {
            dialogActivity = activity
            privacyDialog = PrivacyDialog2(activity) { agreed ->
                /** 是否同意 */
                val agreedAccount = dialogAccount
                // An empty account, which is the default, marks nothing and skips the action even
                // when the user agrees.
                if (agreed && agreedAccount.isNotEmpty()) {
                    markPrivacyAgreed(agreedAccount)
                    dialogAction?.invoke()
                }
            }
        }
        // A newly built dialog already showed itself in its constructor, so this check returns in
        // that case. A reused, dismissed dialog is shown again.
        if (privacyDialog?.isShowing == true) return
        privacyDialog?.show()
    }

    fun clearDialog() {
        privacyDialog = null
        dialogActivity = null
        dialogAction = null
    }
}
