/*
 * Named TypeToken subclass exposing ResponseData<*> as a Type for Gson deserialization.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class GenericResponseDataTypeToken : TypeToken<ResponseData<*>>()
