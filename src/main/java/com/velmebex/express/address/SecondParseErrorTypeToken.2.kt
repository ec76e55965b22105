package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Gives Gson the full ResponseData generic type for error bodies.
 */
class SecondParseErrorTypeToken : TypeToken<ResponseData<out Any?>>()
