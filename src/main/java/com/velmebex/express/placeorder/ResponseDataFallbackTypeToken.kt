/*
 * Subclassing TypeToken keeps ResponseData<*> generic type information available to Gson at
 * runtime.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class ResponseDataFallbackTypeToken : TypeToken<ResponseData<*>>()
