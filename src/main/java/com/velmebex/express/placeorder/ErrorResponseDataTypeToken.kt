/*
 * Named TypeToken subclass that keeps ResponseData<*> generic information for Gson.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class ErrorResponseDataTypeToken : TypeToken<ResponseData<*>>()
