/*
 * Has the same effect as DismissLoadingCallback: dismisses the fragment's loading dialog when
 * present.
 */
package com.velmebex.creditpay.authentication

internal class HideLoadingCallback(private val fragment: FirstStepFragment) : () -> Unit {
	override fun invoke() {
		fragment.loadingDialog?.dismiss()
	}
}
