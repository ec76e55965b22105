/*
 * Full-screen, focusable popup that inflates a card-type layout holding a RecyclerView and a
 * cancel button. All setup runs in init: the views are looked up in the inflated layout, and the
 * window's size, background and animation are applied. The cancel button and any release above the
 * layout's content area close the window. Nothing here fills card_type_rv, which is public.
 */
package com.velmebex.identity.certification

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class CardTypePopWin(mContext: Context?) :
    PopupWindow() {
    private var context: Context? = null
    private val view: View

    private val cancelButton: TextView
    var card_type_rv: RecyclerView? = null

    private fun dismissOnCancel(view: View) {
        dismiss()
    }

    /**
     * Touch coordinates are relative to the root view. When a touch is released above the top edge
     * of pop_card_type_layout, the popup dismisses: with that top at 300, releasing at y 120
     * closes it. Returning true consumes every touch.
     */
    private fun dismissOnOutsideTouch(view: View, event: MotionEvent): Boolean {
        val height = this.view.findViewById<View>(R.id.pop_card_type_layout).top // 弹起布局的顶部位置
        val y = event.y.toInt()
        if (event.action == MotionEvent.ACTION_UP) {
            if (y < height) {
                dismiss()
            }
        }
        return true
    }

    init {
        val inflater = LayoutInflater.from(mContext)        // 获取 LayoutInflater
        view = inflater.inflate(R.layout.pop_card_type_layout, null)        // 填充 view
        cancelButton = view.findViewById(R.id.ds_cancel)
        card_type_rv = view.findViewById(R.id.card_type_rv)

        // 为按钮绑定点击监听器
        cancelButton.setOnClickListener { v: View ->
            dismissOnCancel(
                v
            )
        }
        this.isOutsideTouchable = true
        this.view.setOnTouchListener { v: View, event: MotionEvent ->
            dismissOnOutsideTouch(
                v,
                event
            )
        }
        this.contentView = this.view
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        // 设置弹出窗体背景
        this.setBackgroundDrawable(ColorDrawable(-0x50000000))
        this.animationStyle = R.style.bootom_dialog

    }
}
