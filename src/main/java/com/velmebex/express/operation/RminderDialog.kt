package com.velmebex.express.operation

import android.content.Context
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.ph.R

/**
 * Asks the courier to hurry: picks one of the reminder messages for the parcel and hands it, with
 * the order, to onRemind. With nothing picked the sheet just closes.
 */
class RminderDialog(
    context: Context,
    pno: String,
    data: OrderListData?,
    onRemind: (String, OrderListData?) -> Unit
) : ChoiceListDialog<String>(
    context, context.getString(R.string.reminder_title, pno),
    context.resources.getStringArray(R.array.reminder_messages).toList(), { it }, { false },
    { onRemind(it, data) }
)
