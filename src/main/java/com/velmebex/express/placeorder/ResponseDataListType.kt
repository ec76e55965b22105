/*
 * Gson type token capturing ResponseData<*>, the same type that ResponseDataType captures.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataListType : TypeToken<ResponseData<*>>()
