/*
 * No-argument callback that closes the fragment's loading dialog, if present.
 */
package com.velmebex.creditpay.authentication

internal class DismissLoadingCallback(private val fragment: FirstStepFragment) : () -> Unit {
	override fun invoke() {
		fragment.loadingDialog?.dismiss()
	}

}
