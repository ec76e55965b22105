/*
 * Gson type token capturing ResponseData with a wildcard type argument.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataFallbackType : TypeToken<ResponseData<*>>()
