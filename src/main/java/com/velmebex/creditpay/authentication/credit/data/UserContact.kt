/*
 * Immutable pair of a contact's mobile number and name, both required.
 */
package com.velmebex.creditpay.authentication.credit.data

data class UserContact(
    val mobile: String,
    val name: String
)
