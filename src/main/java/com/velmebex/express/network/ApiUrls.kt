/*
 * Compile-time constants for backend host names, without scheme, and relative path prefixes,
 * without leading or trailing slash.
 */
package com.velmebex.express.network

object ApiUrls {

    //Fcp
    const val FCP_APP_HOST = "fcpapp-api.lender.example"

    //FFS
    const val FFS_HOST = "ffs-api.lender.example"

    //Wallet
    const val WALLET_FLASHFIN_HOST = "wallet-api.lender.example"
    /**
     * Second wallet host, on a separate domain from the one above.
     */
    const val WALLET_FLASHPAY_HOST = "wallet-api.payments.example"

    //Merit审核服务
    const val MERIT_CUSTOMER_PATH = "gw/merit/customer"

    //在线人工客服申请渠道接口
    const val CHAT_REDIRECT_PATH = "openapi/chat/getRedirect"

    //申请审核
    const val OMS_CUSTOMER_PATH = "oms/customer"

    //还款计划
    const val PMS_CUSTOMER_PATH = "pms/customer"

    //订单
    const val FAU_CUSTOMER_PATH = "fau/customer"
}
