package com.velmebex.express.placeorder.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.velmebex.express.ph.R

/**
 * The COD refund action of a parcel, shown above the button that opened it as soon as it is
 * built; tapping the action closes it and runs onClick.
 */
class CodConfirmDialog(
    text: String,
    activity: Activity,
    anchor: View,
    onClick: () -> Unit
) : PopupWindow(activity) {

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_choice, null) as TextView
        view.text = text
        view.setOnClickListener {
            dismiss()
            onClick()
        }
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0))
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - view.measuredHeight)
    }
}
