package com.velmebex.enterpriseuser.record

/**
 * 物流信息
 */
data class RouteData(
    val routed_at: Double,
    val route_action: String,
    val message: String
)
