/*
 * Contract for the printer element views: each one exposes its layout model, positions itself from
 * it, and returns the View to add.
 */
package com.velmebex.express.printer.ui.view

import android.view.View
import app.text.LayoutElement

interface PrinterView {

    /**
     * 获取元素模型
     * */
    fun printerViewModel(): LayoutElement

    /**
     * 布局,需在contenView上进行
     * */
    fun layout()

    /**
     * 获取显示在Layout上的View元素
     * */
    fun contentView(): View
}
