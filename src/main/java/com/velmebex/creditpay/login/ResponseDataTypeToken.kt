/*
 * Gson type token for ResponseData with any payload type, for parsing error bodies.
 */
package com.velmebex.creditpay.login

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken : TypeToken<ResponseData<*>>()
