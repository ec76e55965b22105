package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * 用于解析Gson的Alter类型辅助类
 */
class ParcelListTypeTwo : TypeToken<ResponseData<out Any>>()
