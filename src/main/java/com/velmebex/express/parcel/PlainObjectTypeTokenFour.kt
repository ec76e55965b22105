package com.velmebex.express.parcel

import com.google.gson.reflect.TypeToken

/**
 * 用于解析Gson的辅助类
 */
class PlainObjectTypeTokenFour : TypeToken<Any>()
