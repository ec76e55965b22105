package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic ResponseData type available to Gson at runtime.
 */
class ResponseDataTypeToken : TypeToken<ResponseData<out Any?>>()
