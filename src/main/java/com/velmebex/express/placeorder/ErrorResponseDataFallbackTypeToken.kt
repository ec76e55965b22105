/*
 * Named TypeToken subclass that gives Gson ResponseData<*> as a runtime Type.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class ErrorResponseDataFallbackTypeToken : TypeToken<ResponseData<*>>()
