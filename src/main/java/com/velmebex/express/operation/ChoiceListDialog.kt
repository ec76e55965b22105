/*
 * Builds its whole view and shows itself in init, so constructing a subclass is all a caller does.
 * Items are laid out in list order, one row each, and the row text and selected state come only
 * from the text and isCurrent functions.
 */
package com.velmebex.express.operation

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R

/**
 * A bottom sheet listing choices, the current one marked; picking one calls onPick and closes the
 * sheet. Shown as soon as it is built, like the other operation dialogs.
 */
open class ChoiceListDialog<T>(
    context: Context,
    title: String?,
    items: List<T>,
    text: (T) -> String,
    isCurrent: (T) -> Boolean,
    onPick: (T) -> Unit
) : Dialog(context, R.style.bootom_dialog) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_list, null)
        // A null title shows as an empty title rather than failing.
        view.findViewById<TextView>(R.id.choice_title).text = title ?: ""
        val list = view.findViewById<LinearLayout>(R.id.choice_items)
        items.forEach { item ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_choice, list, false) as TextView
            row.text = text(item)
            // Only the view's selected state is set here; how a marked row looks depends on how
            // item_choice styles that state.
            row.isSelected = isCurrent(item)
            row.setOnClickListener {
                // The sheet is dismissed before onPick runs, so it is already closing if onPick
                // opens another screen.
                dismiss()
                onPick(item)
            }
            list.addView(row)
        }
        view.findViewById<TextView>(R.id.choice_cancel).setOnClickListener { dismiss() }
        setContentView(view)
        // Width and gravity are set after setContentView so they apply to the laid-out content;
        // with no window both are skipped.
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // This runs from the base constructor, so every argument must be usable by then.
        show()
    }
}
