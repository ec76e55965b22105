/*
 * Primary error-body type that HttpCallResumeCallback2 decodes with Gson.
 */
package com.velmebex.core.netx.extensions

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class HttpCallResponseDataType6 : TypeToken<ResponseData<*>>() {
}
