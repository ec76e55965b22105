/*
 * Carries nullable courier details and notes; Serializable lets instances pass through Java
 * serialization.
 */
package com.velmebex.enterpriseuser.task

import java.io.Serializable

data class CourierData(
    val name: String?,
    val mobile: String?,
    val up_country_note : String?,
    val timeout_at_text : String?,
    val ticket_message: String?,
    val tips_list : List<String>?
) : Serializable
