/*
 * Shows the owner's apply dialog when the switch turns on. If the serviceInsured tab already holds
 * a declared value above zero, it also hands that tab's insurance value, its declared value and
 * the order's otherArticleDesc to the dialog. Turning the switch off does nothing.
 */
package com.velmebex.express.placeorder

import com.velmebex.widget.services.ServicesTabLayout
import kotlin.jvm.internal.Lambda
import com.velmebex.express.ph.R

internal class InitListener10Callback(
	private val owner: PrintOrderServiceFragment,
) : Lambda<Unit>(1), (Boolean) -> Unit {
	override fun invoke(isOn: Boolean) {
		if (isOn) {
			// ---------- 弹出保险对话框 ----------
			owner.apply?.show(owner.childFragmentManager, "dialog_fragment")

			// 已填声明价值时，把保额 / 声明价值同步到对话框
			if (owner.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).declaredValue > 0) {
				// The dialog gets its parameters after show() is requested, and toInt() narrows
				// declaredValue to an Int.
				owner.apply?.setParams(
					owner.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).insuranceValue,
					owner.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).declaredValue.toInt(),
					owner.printOrderData?.otherArticleDesc,
				)
			}
		}
	}
}
