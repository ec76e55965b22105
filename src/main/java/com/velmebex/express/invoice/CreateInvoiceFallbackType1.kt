package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * errorBody解析类型1
 */
class CreateInvoiceFallbackType1 : TypeToken<ResponseData<out Any>>()
