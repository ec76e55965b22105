/*
 * Immutable data class wrapping a single string field, pno, with value equality.
 */
package com.velmebex.express.suggestion

data class SaveCustomerInquiryBody(
    val pno: String
)
