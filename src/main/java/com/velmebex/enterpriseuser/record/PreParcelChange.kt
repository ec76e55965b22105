package com.velmebex.enterpriseuser.record

/**
 * Carries the single update_enabled flag for a parcel change.
 */
data class PreParcelChange(
    val update_enabled: Boolean
)
