/*
 * Holds one city, with the codes of its province and country and the list of its districts.
 */
package com.velmebex.configuration.api.data

data class ResCityItemData(
    val code : String,
    val name : String,
    val en_name : String,
    val province_code : String,
    val country_code : String,
    val districts : List<ResDistrictItemData>
)
