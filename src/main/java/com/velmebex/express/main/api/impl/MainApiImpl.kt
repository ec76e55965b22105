/*
 * Opens one of two main screens for a logged-in user and shows a privacy dialog. start returns
 * without doing anything unless userCacheService reports a login user. It then opens BMainActivity
 * when kaUser() is non-null and UserMainActivity otherwise. Both launchers copy the same bundle
 * values into the intent, with "open_path" stored under "push_message".
 */
package com.velmebex.express.main.api.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.main.ui.BMainActivity
import com.velmebex.express.main.ui.PrivacyDialog2
import com.velmebex.express.main.ui.UserMainActivity
import com.velmebex.express.user.api.UserCacheService
import javax.inject.Inject

class MainApiImpl @Inject constructor(
    private val userCacheService: UserCacheService
) : IMainApi {

    override fun showPrivacy(activity: Activity, action: (() -> Unit)?) {
        // The dialog passes a Boolean to this lambda; action runs only when it is true, and a null
        // action means nothing is run.
        PrivacyDialog2(activity) {
            if (it) {
                action?.invoke()
            }
        }
    }

    override fun start(context: Context, bundle: Bundle?) {
        // With no login user, no activity is started and the caller gets no signal.
        if (!userCacheService.hasLoginUser()) {
            return
        }

        if (userCacheService.kaUser() != null) {
            startKaMain(context, bundle)
        } else {
            startUserMain(context, bundle)
        }
    }

    override fun startKaMain(context: Context, bundle: Bundle?) {
        val intent = Intent(context, BMainActivity::class.java)
        // A null bundle skips all extras, so the activity starts with an empty intent.
        bundle?.run {
            intent.putExtra("push_message", getString("open_path"))
            intent.putExtra("TAB", getBoolean("TAB", false))
            val index = getString("index", null)
            // The index and action extras are added only when index is non-null and non-empty, so
            // action is never forwarded without an index.
            if (!TextUtils.isEmpty(index)) {
                intent.putExtra("index", index)
                intent.putExtra("action", getString("action"))
            }
        }
        context.startActivity(intent)
    }

    override fun startUserMain(context: Context, bundle: Bundle?) {
        val intent = Intent(context, UserMainActivity::class.java)
        bundle?.run {
            intent.putExtra("push_message", getString("open_path"))
            intent.putExtra("TAB", getBoolean("TAB", false))
            val index = getString("index", null)
            if (!TextUtils.isEmpty(index)) {
                intent.putExtra("index", index)
                intent.putExtra("action", getString("action"))
            }
        }
        context.startActivity(intent)
    }

}
