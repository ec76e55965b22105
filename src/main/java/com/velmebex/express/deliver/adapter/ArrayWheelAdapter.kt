/*
 * Supplies a wheel view with items from its own list through the WheelAdapter interface, returning
 * an empty string instead of throwing for any index outside that list.
 */
package com.velmebex.express.deliver.adapter

import com.velmebex.widget.wheelview.WheelAdapter

class ArrayWheelAdapter : WheelAdapter<Any> {

    companion object {
        /** The default items length  */
        val DEFAULT_LENGTH = 4
    }


    // items
    val items = ArrayList<Any>()

    constructor()

    constructor(items: List<Any>, ength: Int? = DEFAULT_LENGTH) : this() {
        this.items.addAll(items)
    }

    override fun getItem(index: Int): Any {
        return if (index >= 0 && index < items.size) {
            items[index]
        } else ""
    }

    override fun getItemsCount(): Int {
        return items.size
    }

    /**
     * Matches by equals and returns -1 when the item is absent.
     */
    override fun indexOf(o: Any): Int {
        return items.indexOf(o)
    }


}
