/*
 * A province within a country, holding its cities as the next level down.
 */
package com.velmebex.configuration.api.data

data class ResProvinceItemData(
    val code : String,
    val name : String,
    val en_name : String,
    val country_code : String,
    val cities : List<ResCityItemData>
)
