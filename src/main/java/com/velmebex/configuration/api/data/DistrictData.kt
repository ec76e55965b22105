/*
 * A district entry that links to its province, country and city by code, with optional postal
 * codes.
 */
package com.velmebex.configuration.api.data

import java.io.Serializable

//sub地址信息
data class DistrictData(
        val province_code: String,
        val country_code: String,
        val city_code: String,
        override val code: String,
        override val name: String,
        val postal_codes: ArrayList<String>?,
        val opened: Boolean
) : AddressItemData(), Serializable {
   
    /**
     * Builds a new list on every read and is null when postal_codes is null; for example,
     * ["10110"] gives one PostCodeItemData.
     */
    val postCodeList: List<PostCodeItemData>?
        get() {
            return postal_codes?.map {
                PostCodeItemData(it)
            }
        }
}
