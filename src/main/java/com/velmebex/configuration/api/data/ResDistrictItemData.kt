/*
 * Leaf of the region tree: a district that repeats the codes of each enclosing level.
 */
package com.velmebex.configuration.api.data

data class ResDistrictItemData(
    val code : String,
    val name : String,
    val en_name : String,
    val city_code : String,
    val province_code : String,
    val country_code : String,
    val postal_codes : List<String>,
    val opened : Boolean
)
