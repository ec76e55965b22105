package com.velmebex.enterpriseuser.record

/**
 * Wraps one message string returned for a processing step.
 */
data class ProcessingResult(
    val message: String
)
