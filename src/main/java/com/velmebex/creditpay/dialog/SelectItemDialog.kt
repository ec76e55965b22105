/*
 * Shows a bottom wheel picker over the text of a list of ConfigItems and hands the chosen item to
 * a SelectListener when the user confirms. The constructor copies each item's text into a parallel
 * string list, inflates the layout, wires the buttons and wheel, styles the window and shows
 * itself. The wheel's selection callback keeps selectedItem in step with the wheel position, and
 * confirm passes that item on, while cancel only dismisses.
 */
package com.velmebex.creditpay.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.widget.wheelview.WheelAdapter
import com.velmebex.widget.wheelview.WheelView
import com.velmebex.express.ph.R

class SelectItemDialog @SuppressLint("InflateParams") constructor(
    itemData: List<ConfigItem>,
    context: Activity?,
    private val listener: SelectListener,
    themeResId: Int = R.style.bootom_dialog
) : Dialog(context!!, themeResId) {

    private var wheelView: WheelView? = null
    /**
     * Holds the texts in the same order as itemData, so a wheel index is also an index into
     * itemData.
     */
    private val itemDataStr = ArrayList<String>()
    /**
     * The argument must be an ArrayList at runtime for this cast to succeed.
     */
    private val itemData: ArrayList<ConfigItem> = itemData as ArrayList<ConfigItem>
    /**
     * Defaults to the first item, so confirming without moving the wheel returns itemData[0]; an
     * empty list throws here.
     */
    private var selectedItem: ConfigItem = itemData[0]
    private var selectedIndex = 0
    private val activity: Activity = context!!
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null

    init {
        itemDataStr.clear()
        itemData.forEach {
            itemDataStr.add(it.text)
        }
        initContentView()
        setupListeners()
        adjustWindowParams()
        show()
    }

    private fun initContentView() {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_item_layout, null)
        cancelButton = view.findViewById(R.id.ds_cancel)
        confirmButton = view.findViewById(R.id.ds_confirm)
        wheelView = view.findViewById(R.id.ds_wheel_item)
        setContentView(view)
    }

    private fun setupListeners() {
        cancelButton?.let {
            it.clickWithTrigger {
               dismiss()
            }
        }
        confirmButton?.let {
            it.clickWithTrigger {
                // The listener is called before dismiss(), with whatever item the wheel last
                // reported.
                listener.select(selectedItem)
                dismiss()
            }
        }
        val adapter: WheelAdapter<Any> = object : WheelAdapter<Any> {
            override fun getItem(index: Int): Any {
                return itemDataStr[index]
            }

            override fun getItemsCount(): Int {
                return itemDataStr.size
            }

            override fun indexOf(o: Any): Int {
                // When texts are duplicated, this returns the first matching position.
                return itemDataStr.indexOf(o)
            }
        }
        wheelView?.adapter = adapter
        wheelView?.setOnItemSelectedListener { index, _ ->
            selectedIndex = index
            // selectedIndex is kept alongside, but only selectedItem is read when the user
            // confirms.
            selectedItem = itemData[index]
        }
    }

    private fun adjustWindowParams() {
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            windowAnimations = R.style.BottomInAndOutStyle
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        // Writing the live params object back makes the window apply the bottom gravity, full
        // width and slide animation.
        window?.attributes = window?.attributes
    }

    override fun show() {
        // Outside taps and back presses are ignored, so only the cancel or confirm button closes
        // the picker.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        super.show()
    }

    fun interface SelectListener {
        fun select(item: ConfigItem)
    }
}
