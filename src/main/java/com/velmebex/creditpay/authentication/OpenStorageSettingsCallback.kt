/*
 * Ignores the dialog argument and calls AppSettingsNavigator.getAppDetailSettingIntent with the
 * owner's activity; requireActivity throws if the fragment is detached.
 */
package com.velmebex.creditpay.authentication

import android.content.DialogInterface
import com.velmebex.creditpay.utils.AppSettingsNavigator

// FirstStepFragment.openStorageRequireDialog 的确认按钮：进入应用设置页
internal class OpenStorageSettingsCallback(private val owner: FirstStepFragment) : (DialogInterface) -> Unit {
  override fun invoke(it: DialogInterface) {
    AppSettingsNavigator.getAppDetailSettingIntent(owner.requireActivity())
  }
}
