/*
 * Gives the wheel its items by index, the item count, and the index of an item.
 */
package com.velmebex.widget.wheelview

interface WheelAdapter<T> {

    fun getItem(index: Int): T

    fun getItemsCount(): Int

    fun indexOf(item: T): Int
}
