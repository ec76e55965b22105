/*
 * Mirrors the switch onto the freightInsurance tab by calling setCheck with the same value; the
 * view is looked up again on each call, so requireView() throws when there is none.
 */
package com.velmebex.express.placeorder

import com.velmebex.widget.services.ServicesTabLayout
import kotlin.jvm.internal.Lambda
import com.velmebex.express.ph.R

internal class InitListener8Callback(
	private val owner: PrintOrderServiceFragment,
) : Lambda<Unit>(1), (Boolean) -> Unit {
	override fun invoke(isOn: Boolean) {
		if (isOn) {
			owner.requireView().findViewById<ServicesTabLayout>(R.id.freightInsurance).setCheck(true)
		} else {
			owner.requireView().findViewById<ServicesTabLayout>(R.id.freightInsurance).setCheck(false)
		}
	}
}
