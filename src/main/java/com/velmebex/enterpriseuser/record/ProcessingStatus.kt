package com.velmebex.enterpriseuser.record

/**
 * Pairs a status code string with its display text.
 */
data class ProcessingStatus(
    val code: String,
    val text: String
)
