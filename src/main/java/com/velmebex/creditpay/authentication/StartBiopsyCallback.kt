/*
 * Ignores its code, message and data and simply calls the owner fragment's startBiopsy.
 */
package com.velmebex.creditpay.authentication

// FirstStepFragment.onViewPrepared 中的回调：开始活体检测
internal class StartBiopsyCallback(private val owner: FirstStepFragment) : (Int, String, Any?) -> Unit {
  override fun invoke(code: Int, message: String, data: Any?) {
    owner.startBiopsy()
  }
}
