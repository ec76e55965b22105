package com.velmebex.creditpay.authentication

import com.velmebex.express.address_lib.AddressManager
import com.velmebex.widget.dialog.LoadingDialog

internal suspend fun FirstStepFragment.showAddressLoading() {
	val dialog = LoadingDialog(_mActivity)
	dialog.show()
	try {
		AddressManager.startActivity(530, this)
	} finally {
		// Runs once startActivity returns or throws, so the dialog stays up during that call.
		dialog.dismiss()
	}
}
