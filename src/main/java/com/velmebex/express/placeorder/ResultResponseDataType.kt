/*
 * Gson type token for ResponseData<*>, the first type ResultCallback tries when parsing an error
 * body.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResultResponseDataType : TypeToken<ResponseData<*>>()
