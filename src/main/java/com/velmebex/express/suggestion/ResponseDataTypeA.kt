/*
 * Gson type token for ResponseData<*>, SingleResultCallback's first choice when parsing error
 * bodies.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeA : TypeToken<ResponseData<*>>()
