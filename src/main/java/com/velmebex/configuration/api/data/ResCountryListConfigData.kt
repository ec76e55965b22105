/*
 * Top of the region tree: a country holding its provinces.
 */
package com.velmebex.configuration.api.data

data class ResCountryListConfigData(
    val code : String,
    val name : String,
    val phone_code : String,
    val provinces : List<ResProvinceItemData>
)
