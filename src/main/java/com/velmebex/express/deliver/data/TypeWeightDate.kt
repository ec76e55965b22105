/*
 * Builds the option lists for the category and weight pickers, one from config items and one
 * fixed.
 */
package com.velmebex.express.deliver.data

import com.velmebex.configuration.api.data.ConfigItem

/**
 * Null input gives an empty list; otherwise there is one entry per item, in input order.
 */
fun getTypeList(mArticleCategory: List<ConfigItem>?): ArrayList<Any> {
    var typeList: ArrayList<Any> = arrayListOf()
    mArticleCategory?.forEach {
        var typeData = TypeData(it.id.toInt(),it.text)
        typeList.add(typeData)
    }
    return typeList
}

fun getWeightList(): ArrayList<Any> {
    var weightList: ArrayList<Any> = arrayListOf()
    (0 until 26).forEach { index ->
        when (index) {
            // Index 0 becomes 500 shown as "0.5"; each index n from 1 to 25 becomes n*1000, so 3
            // gives 3000 shown as "3", for 26 entries.
            0 -> {
                weightList.add(index,WeightData(500,"0.5"))
            }
            else->{
                weightList.add(index,WeightData(index * 1000,"$index"))
            }
        }
    }
    return weightList
}
