/*
 * Bundles a cod_enabled flag, a client_grade number and five nullable location codes into one
 * serializable value.
 */
package com.velmebex.enterpriseuser.fill

import java.io.Serializable

/**
 * Serializable lets Java serialization write instances; data class compares instances field by
 * field.
 */
data class ExtraData(
        val cod_enabled: Boolean,
        val client_grade: Int,
        val country_code: String?,
        val province_code: String?,
        val city_code: String?,
        val postal_code: String?,
        val district_code: String?
) : Serializable
