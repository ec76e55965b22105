/*
 * Pairs a list of stores with a create_enabled flag.
 */
package com.velmebex.common.call

data class StoreListData(val create_enabled:Boolean,val store_list:ArrayList<StoreItemData>)
