/*
 * Holds a person's profile; mobile and register_cod_enabled are required, while email and every
 * beneficiary field may be null.
 */
package com.velmebex.express.person.api

data class PersonInfo(
    val email: String?,
    val mobile: String,
    val register_cod_enabled: Boolean,
    val beneficiary_appellation_category: Long?,
    val beneficiary_client_name: String?,
    val beneficiary_identity_num: String?,
    val beneficiary_created_at_text: String?
)
