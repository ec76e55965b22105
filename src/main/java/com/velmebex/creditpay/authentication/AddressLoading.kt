package com.velmebex.creditpay.authentication

import com.velmebex.express.address_lib.AddressManager
import com.velmebex.widget.dialog.LoadingDialog

internal suspend fun FirstStepFragment.showAddressLoading() {
	val dialog = LoadingDialog(_mActivity)
	dialog.show()
	AddressManager.startActivity(530, this)
	// Runs only after startActivity returns, so the dialog stays up during that call.
	dialog.dismiss()
}
