/*
 * Subclassing TypeToken captures ResponseData<*> so getType() can feed Gson.
 */
package com.velmebex.core.netx.extensions

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class HttpCallResponseDataType4 : TypeToken<ResponseData<*>>() {
}
