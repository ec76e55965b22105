package com.velmebex.express.scheme.api

object SchemeKeys {
    /**
     * Plain vals, unlike KEY_COD_ENABLED, so not compile-time constants.
     */
    val KEY_VALUE = "v"
    val KEY_TYPE = "type"
    val KEY_BIZPARAM = "bizparam"
    val KEY_PAGEPATH = "path"
    val KEY_PARAMS = "params"
    val KEY_IS_FROM_DELIVERY = "key_is_from_delivery"

    const val KEY_COD_ENABLED = "cod_enabled" // Indicates the status of Cash on Delivery
}
