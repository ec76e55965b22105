package com.velmebex.enterpriseuser.record

/**
 * The answer to a COD refund check: a message when the refund can't be asked for yet, none when
 * the refund page may open.
 */
data class CheckCodMsg(
    val message: String?
)
