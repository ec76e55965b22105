/*
 * Settings screen whose restart action relaunches BMainActivity in a new task.
 */
package com.velmebex.enterpriseuser.set

import android.content.ComponentName
import android.content.Intent
import com.velmebex.express.main.ui.BMainActivity
import com.velmebex.express.settings.SettingsBaseFragment

/**
 * 设置 - 重启时回到 BMainActivity
 *
 */
class RestartFragment: SettingsBaseFragment() {


    override fun reStartActivity() {
        // makeRestartActivityTask clears the current task, so BMainActivity becomes its root and
        // no earlier screens remain behind it.
        startActivity(
            Intent.makeRestartActivityTask(
                ComponentName(
                    _mActivity,
                    BMainActivity::class.java
                )
            )
        )

    }
}
