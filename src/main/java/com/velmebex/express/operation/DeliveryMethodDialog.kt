package com.velmebex.express.operation

import android.content.Context
import com.velmebex.express.deliver.DeliveryMethod
import com.velmebex.express.ph.R

/** Picks how the parcel is handed over (delivery method), the method in body marked. */
class DeliveryMethodDialog(
    context: Context,
    body: DeliveryMethod?,
    methods: List<DeliveryMethod>,
    onItemClick: (DeliveryMethod) -> Unit
) : ChoiceListDialog<DeliveryMethod>(
    context, context.getString(R.string.delivery_method), methods, { it.message_text }, { it.code == body?.code }, onItemClick
)
