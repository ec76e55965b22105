/*
 * A Gson TypeToken subclass that captures ResponseData<*> at runtime.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken7A : TypeToken<ResponseData<*>>()
