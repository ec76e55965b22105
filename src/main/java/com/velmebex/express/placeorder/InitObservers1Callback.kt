/*
 * Filters the Relation results down to those whose expressCategory equals the order's
 * express_category. If any remain, it opens a NewCdcDialog seeded with the first match's
 * settlementType and the owner's current settlementType. Picking a type writes it to
 * owner.settlementType, the paymentType label and printOrderData, then reprices through
 * refreshRates. The dialog's second callback opens CheckPriceActivity showing
 * StandardPriceFragment.
 */
package com.velmebex.express.placeorder

import com.velmebex.common.activity.home.CheckPriceActivity
import com.velmebex.common.estimate.StandardPriceFragment
import com.velmebex.express.operation.NewCdcDialog
import com.velmebex.widget.tabview.UserTabView
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.startActivity
import com.velmebex.express.ph.R

internal class InitObservers1Callback(
	private val owner: PrintOrderServiceFragment,
) : Lambda<Unit>(3), (Int, String, List<Relation>) -> Unit {
	override fun invoke(
		id: Int,
		itemName: String,
		result: List<Relation>,
	) {
		val filterKList = arrayListOf<Relation>()
		// When printOrderData is null nothing is kept, so the list stays empty and no dialog
		// opens.
		result.forEach { kData ->
			owner.printOrderData?.let {
				if (kData.expressCategory == it.express_category) {
					filterKList.add(kData)
				}
			}
		}

		val list = filterKList.takeIf { it.isNotEmpty() }

		if (list != null) {
			NewCdcDialog(
				owner._mActivity,
				list[0].settlementType,
				owner.settlementType,
				{ data ->
					owner.view?.findViewById<UserTabView>(R.id.paymentType) ?: return@NewCdcDialog
					owner.settlementType = data
					owner.requireView().findViewById<UserTabView>(R.id.paymentType).tvMiddle.text = data.settlementTypeText
					owner.printOrderData?.settlement_type = data.settlementType
					owner.printOrderData?.settlement_type_txt = data.settlementTypeText
					// 更新价格(费用)
					owner.labelRateBatchBody?.let {
						it.settlement_type = data.settlementType
						owner.refreshRates(it)
					}
				},
				{
					owner.requireActivity().startActivity<CheckPriceActivity>(
						"fragment_class_name" to StandardPriceFragment::class.java.canonicalName,
					)
				},
			)
		}
	}
}
