package com.velmebex.express.deliver

import androidx.annotation.Keep

// 客户配送方式实体
@Keep
data class BaseCusDeliveryMethod(val delivery_method: CusDeliveryMethod,val air_transport: Boolean)
