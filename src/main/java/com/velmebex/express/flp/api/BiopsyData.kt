/*
 * Carries a token along with an encoded detection result.
 */
package com.velmebex.express.flp.api

data class BiopsyData(
    val token: String,
    val data: String  // 生物检测 返回的编码
)
