package com.velmebex.express.operation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velmebex.enterpriseuser.record.PhoneDetail
import com.velmebex.express.ph.R

/**
 * A parcel the receiver could not get: call the courier or the store, or ask the platform to
 * handle it, which hands the parcel number to onInquiry.
 */
class NotReceiveOperationDialog(
    context: Context,
    pno: String,
    phones: PhoneDetail,
    onInquiry: (String) -> Unit
) : ChoiceListDialog<Pair<String, String?>>(
    context, context.getString(R.string.not_receive_title),
    phones.staffPhones.map { context.getString(R.string.call_courier_x, it) to it } +
        phones.storeDiffPhones.map { context.getString(R.string.call_store_x, it) to it } +
        listOf(context.getString(R.string.platform_processing) to null),
    { it.first }, { false },
    { choice ->
        val phone = choice.second
        if (phone == null) {
            onInquiry(pno)
        } else {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
)
