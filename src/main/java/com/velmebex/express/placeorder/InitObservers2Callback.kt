/*
 * Applies a fetched Rates result: each group's rates are sorted by express category and handed to
 * mAdapter2. It then locates the rate matching the order's express category so the adapter can
 * mark it and the order can take that rate's category text and insurance support flags. Insurance
 * options the rate does not support are switched off in both the order data and the UI. The stored
 * settlement type is restored to the payment label, and the order is re-bound before refreshEnable
 * runs.
 */
package com.velmebex.express.placeorder

import android.text.TextUtils
import com.velmebex.widget.services.ServicesTabLayout
import com.velmebex.widget.tabview.UserTabView
import kotlin.jvm.internal.Lambda
import com.velmebex.express.ph.R

internal class InitObservers2Callback(
	private val owner: PrintOrderServiceFragment,
) : Lambda<Unit>(3), (Int, String, Rates) -> Unit {
	override fun invoke(
		id: Int,
		itemName: String,
		result: Rates,
	) {
		// 按快递类型排序
		result.price_result.forEach {
			val mRates = it.rates
			// Lists with zero or one rate are left untouched; sortBy is stable, so rates with
			// equal categories keep their relative order.
			if (mRates.size > 1) {
				mRates.sortBy { item -> item.express_category }
			}
		}
		owner.mAdapter2.updateData(result.price_result)

		var finalData: RateBatch? = null
		var targetItem: RatesItem? = null

		val expressCategory = owner.printOrderData?.express_category
		val validCategories = listOf(1, 2, 4, 5, 6, 7)
		var currentId = 1
		// A null category or one outside this set leaves targetItem null, so indexOf returns -1
		// and the adapter receives (-1, 1).
		if (expressCategory in validCategories.toSet()) {
			// Every group is scanned without stopping, so if several groups match, the last one
			// wins. Categories 6 and 7 set currentId to 2, and the others keep 1.
			result.price_result.forEach { item ->
				val matchedItems = item.rates.filter { it.express_category == expressCategory }
				if (matchedItems.isNotEmpty()) {
					finalData = matchedItems[0]
					targetItem = item
					if (expressCategory == 6 || expressCategory == 7) {
						currentId = 2
					}
				}
			}
		}
		val currentItem = result.price_result.indexOf(targetItem)
		owner.mAdapter2.setCurrentId(currentItem, currentId)
		if (finalData != null) {
			owner.printOrderData?.express_category = finalData!!.express_category
			owner.printOrderData?.express_category_txt = finalData!!.express_category_text

			owner.printOrderData?.support_insured = finalData!!.support_insured
			owner.printOrderData?.support_opd_insure = finalData!!.support_opd_insure

			if (owner.printOrderData?.support_insured == false) {
				owner.printOrderData?.insured = false
				owner.printOrderData?.insure_declare_value = 0
				owner.printOrderData?.insure_amount = 0
				owner.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheck(false)
				owner.printOrderData?.otherArticleDesc = null
				owner.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setParams(0, 0)
			}
			if (owner.printOrderData?.support_opd_insure == false) {
				owner.printOrderData?.opd_insure_enabled = false
				owner.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(false)
			}
		}
		// The type and a non-empty text are both required before a SettlementType is rebuilt;
		// otherwise the previous selection and label stay as they are.
		if (owner.printOrderData?.settlement_type != null && !TextUtils.isEmpty(owner.printOrderData?.settlement_type_txt)) {
			owner.settlementType = SettlementType(owner.printOrderData?.settlement_type!!, owner.printOrderData?.settlement_type_txt!!)
			owner.requireView().findViewById<UserTabView>(R.id.paymentType).tvMiddle.text = owner.printOrderData?.settlement_type_txt
		}

		// 数据回显
		owner.bindOrderData(owner.printOrderData!!)
		owner.refreshEnable()
	}
}
