package com.velmebex.express.operation

import android.content.Context
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.SettlementType

/**
 * Picks how an order of the chosen express category is paid; the last row opens the standard
 * prices.
 */
class NewCdcDialog(
    context: Context,
    types: List<SettlementType>,
    current: SettlementType?,
    onPick: (SettlementType) -> Unit,
    onPriceList: () -> Unit
) : ChoiceListDialog<SettlementType?>(
    context, context.getString(R.string.settlement_type), types + listOf(null),
    { it?.settlementTypeText ?: context.getString(R.string.standard_price) },
    { it != null && it.settlementType == current?.settlementType },
    { if (it == null) onPriceList() else onPick(it) }
)
