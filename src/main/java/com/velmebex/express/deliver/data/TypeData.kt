/*
 * Wraps a category id and name as a picker entry whose displayed text is only the name.
 */
package com.velmebex.express.deliver.data

import com.velmebex.widget.wheelview.PickerViewData

class TypeData(id: Int, name: String) : PickerViewData {

    private val typeId = id

    private val typeName = name

    override fun getPickerViewText(): String {
        return typeName
    }

}
