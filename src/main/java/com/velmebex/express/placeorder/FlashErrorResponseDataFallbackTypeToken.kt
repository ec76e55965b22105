/*
 * Captures ResponseData<*> as a runtime Type through a TypeToken subclass for Gson.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class FlashErrorResponseDataFallbackTypeToken : TypeToken<ResponseData<*>>()
