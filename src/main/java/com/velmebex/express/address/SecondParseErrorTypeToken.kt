package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a ResponseData whose payload type is unconstrained.
 */
class SecondParseErrorTypeToken : TypeToken<ResponseData<*>>()
