package com.velmebex.widget.flowlayout

import android.view.View

/**
 * Supplies the tag views of a TagFlowLayout. selectedList holds the positions shown as selected;
 * setting it redraws the attached layout's selection without calling its select listener.
 */
abstract class TagAdapter<T>(private val datas: List<T>) {

    internal var onDataChanged: (() -> Unit)? = null

    var selectedList: Set<Int> = HashSet()
        set(value) {
            field = HashSet(value)
            onDataChanged?.invoke()
        }

    fun getCount(): Int = datas.size

    fun getItem(position: Int): T = datas[position]

    fun notifyDataChanged() {
        onDataChanged?.invoke()
    }

    abstract fun getView(parent: FlowLayout, position: Int, t: T): View
}
