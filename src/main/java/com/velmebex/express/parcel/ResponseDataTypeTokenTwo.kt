package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * 用于解析Gson的辅助类
 */
class ResponseDataTypeTokenTwo : TypeToken<ResponseData<out Any>>()
