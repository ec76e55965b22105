package com.velmebex.express.operation

import android.content.Context
import com.velmebex.express.deliver.SettlementType
import com.velmebex.express.ph.R

/** Picks how an enterprise order is settled (cash or the account), the current type marked. */
class CdcDialog(
    context: Context,
    types: List<SettlementType>,
    onPick: (SettlementType) -> Unit,
    current: SettlementType?
) : ChoiceListDialog<SettlementType>(
    context, context.getString(R.string.settlement_type), types, { it.message_text }, { it.code == current?.code }, onPick
)
