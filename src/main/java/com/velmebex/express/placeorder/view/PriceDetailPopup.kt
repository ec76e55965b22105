package com.velmebex.express.placeorder.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.OrderAmount

/**
 * The price breakdown of the order: one row per amount that is not hidden, shown above the price
 * bar as soon as it is built. Closing it (tap outside or dismiss) calls onDismiss, which unchecks
 * the price box. materialMoney is already one of the rows when above zero.
 */
class PriceDetailPopup(
    materialMoney: Long,
    amounts: ArrayList<OrderAmount>,
    activity: Activity,
    anchor: View,
    onDismiss: () -> Unit
) : PopupWindow(activity) {

    init {
        val content = LayoutInflater.from(activity).inflate(R.layout.pop_price_detail, null)
        val rows = content.findViewById<LinearLayout>(R.id.price_rows)
        amounts.filter { !it.hidden }.forEach { amount ->
            val row = LayoutInflater.from(activity).inflate(R.layout.item_price_detail, rows, false)
            row.findViewById<TextView>(R.id.price_item).text = amount.item_text
            row.findViewById<TextView>(R.id.price_amount).text =
                if (amount.item == "COUPON_AMOUNT") "-₱${amount.amount_text}" else "₱${amount.amount_text}"
            rows.addView(row)
        }
        contentView = content
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0))
        setOnDismissListener { onDismiss() }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - content.measuredHeight)
    }
}
