/*
 * One page of warehouse address records, with last_page marking the final page.
 */
package com.velmebex.enterpriseuser.warehouse.data

data class WarehouseData(
    val ka_warehouse_dtos: List<WarehouseAddressData>,
    val last_page: Boolean
)
