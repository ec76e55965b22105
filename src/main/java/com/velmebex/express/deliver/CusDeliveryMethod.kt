package com.velmebex.express.deliver

import androidx.annotation.Keep

// 配送方式详情
@Keep
data class CusDeliveryMethod(val note:String,val delivery_methods:MutableList<DeliveryMethod>)
