/*
 * Gson type token for a ResponseData error body with any payload.
 */
package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ParseErrorFallbackTypeToken : TypeToken<ResponseData<out Any?>>()
