/*
 * Pairs a weight number with its label as a picker entry that shows only the label.
 */
package com.velmebex.express.deliver.data

import com.velmebex.widget.wheelview.PickerViewData

class WeightData(weight: Int, text: String) : PickerViewData {

    private val wightNumber = weight

    private val wightText = text

    override fun getPickerViewText(): String {
        return wightText
    }

}
