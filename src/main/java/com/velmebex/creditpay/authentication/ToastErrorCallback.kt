/*
 * Error callback that shows the message as a toast and closes the loading dialog; the error code
 * is ignored.
 */
package com.velmebex.creditpay.authentication

import android.widget.Toast

internal class ToastErrorCallback(private val fragment: FirstStepFragment) : (Int, String) -> Unit {
	override fun invoke(code: Int, message: String) {
		Toast.makeText(fragment.requireActivity(), message, Toast.LENGTH_SHORT).show()
		fragment.loadingDialog?.dismiss()
	}

}
