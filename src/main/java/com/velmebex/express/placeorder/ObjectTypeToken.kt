package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Each object subclass captures its generic type so Gson can read it.
 */
object ObjectTypeToken : TypeToken<Any>()

object ResponseDataTypeToken : TypeToken<ResponseData<*>>()
