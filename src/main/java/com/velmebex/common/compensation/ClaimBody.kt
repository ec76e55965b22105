/*
 * Request body that carries only a claim's id.
 */
package com.velmebex.common.compensation

data class ClaimBody(val claim_id: String)
