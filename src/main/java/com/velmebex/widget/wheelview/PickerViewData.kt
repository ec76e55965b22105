package com.velmebex.widget.wheelview

/**
 * An item that a WheelView shows by this text instead of its toString().
 */
interface PickerViewData {
    fun getPickerViewText(): String
}
