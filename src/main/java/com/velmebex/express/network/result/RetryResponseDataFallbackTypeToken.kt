/*
 * Gson type token for ResponseData with a nullable payload.
 */
package com.velmebex.express.network.result

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RetryResponseDataFallbackTypeToken : TypeToken<ResponseData<Any?>>()
