/*
 * A stateless singleton whose invoke ignores its DialogInterface argument and returns at once.
 */
package com.velmebex.creditpay.authentication

import android.content.DialogInterface

// FirstStepFragment.openCameraRequireDialog 的取消按钮：不做任何处理
internal object IgnoreCameraPermissionCallback : (DialogInterface) -> Unit {
  override fun invoke(it: DialogInterface) {
  }
}
