/*
 * Drop-down popup shown under an anchor view with two entries. Each tap logs an analytics event,
 * closes the popup and reports a fixed index to the listener. The constructor sets the content, a
 * wrap-content size, focus and outside-touch dismissal, and show() places the popup at zero offset
 * below the anchor.
 */
package com.velmebex.creditpay.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.ph.R

class HomePop @SuppressLint("InflateParams") constructor(private val context: Context, iv_add: View, private val listener: OnSelectListener) : PopupWindow() {
    private var contractsView: TextView?
    private var faqsView: TextView?

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_home_pop_layout, null)
        contractsView = view.findViewById(R.id._contracts_policies)
        faqsView = view.findViewById(R.id._faqs)
        contentView = view
        // 设置弹出窗体的宽
        width = RelativeLayout.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体的高
        height = RelativeLayout.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可点击
        isFocusable = true
        isTouchable = true
        // On older platform versions, outside-touch dismissal needs a background to be set, which
        // is why a fully transparent drawable follows.
        isOutsideTouchable = true
        // 实例化一个ColorDrawable颜色为全透明
        val dw = ColorDrawable(0x00000000)
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw)
        // 设置弹出窗体动画效果
        animationStyle = R.style.pop_add
        setOnDismissListener { onDismiss() }
        initListener()
    }

    /**
     * This is initialised after the init block because it is declared later. That is fine here,
     * since only show() reads it.
     */
    private val anchorView: View = iv_add

    private fun onDismiss() {}

    private fun initListener() {
        contractsView?.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_home_contract")
            // The popup is dismissed before the listener runs, so it is already closed when the
            // listener acts.
            dismiss()
            // Index 1 stands for the contracts entry and 2 for the FAQ entry.
            listener.select(1)
        }
        faqsView?.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_home_FAQ")
            dismiss()
            listener.select(2)
        }
    }

    fun show() {
        showAsDropDown(anchorView, 0, 0)
    }

    interface OnSelectListener {
        fun select(index: Int)
    }
}
