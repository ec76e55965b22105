package com.velmebex.creditpay.authentication

// FirstStepFragment.onViewPrepared 中的回调：关闭 loading
internal class DismissLoadingCallback(private val owner: FirstStepFragment) : () -> Unit {
  override fun invoke() {
    // Does nothing when loadingDialog is null.
    owner.loadingDialog?.dismiss()
  }
}
