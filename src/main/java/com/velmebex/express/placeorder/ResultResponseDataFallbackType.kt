/*
 * Gson type token for ResponseData<*>, used by ResultCallback when building
 * ResultResponseDataType's type throws.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResultResponseDataFallbackType : TypeToken<ResponseData<*>>()
