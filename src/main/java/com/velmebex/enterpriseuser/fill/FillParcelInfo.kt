/*
 * Serializable value pairing a source name with a destination name string.
 */
package com.velmebex.enterpriseuser.fill

import java.io.Serializable

data class FillParcelInfo(val srcName: String, val dstName: String) : Serializable
