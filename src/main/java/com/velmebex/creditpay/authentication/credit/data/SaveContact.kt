/*
 * Wraps a non-null list of UserContact; the type still allows an empty list.
 */
package com.velmebex.creditpay.authentication.credit.data

data class SaveContact(
    val contacts: List<UserContact>,
)
