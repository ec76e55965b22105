/*
 * Downloads the credit configuration file when the login response gives a non-empty URL and a
 * version that differs from the one stored under credit_res_version.
 */
package com.velmebex.creditpay.login

import android.text.TextUtils
import app.prefs.ProfileStore
import com.velmebex.creditpay.api.OpenLogin
import com.velmebex.creditpay.utils.ConfigurationUtil

fun updateCreditResource(result: OpenLogin) {
    //更新credit资源
    if (ProfileStore.getCustomAppProfile("credit_res_version") != result.config.itemDictionary.app_cfgfile_ver
        && !TextUtils.isEmpty(result.config.itemDictionary.app_cfgfile_url)
    ) {

        val success =
            ConfigurationUtil.downloadConfigFile(result.config.itemDictionary.app_cfgfile_url)

        // The version is stored only after a successful download, so a failed download is tried
        // again on the next call.
        if (success) {
            ProfileStore.addCustomAppProfile(
                "credit_res_version",
                result.config.itemDictionary.app_cfgfile_ver
            )
        }
    }
}
