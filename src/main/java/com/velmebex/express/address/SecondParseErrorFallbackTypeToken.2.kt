package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Same type as SecondParseErrorTypeToken, as a separate class.
 */
class SecondParseErrorFallbackTypeToken : TypeToken<ResponseData<out Any?>>()
