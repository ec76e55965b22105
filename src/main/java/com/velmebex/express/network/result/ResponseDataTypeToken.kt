/*
 * Gson type token capturing ResponseData<Any> for error-body parsing.
 */
package com.velmebex.express.network.result

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeToken : TypeToken<ResponseData<Any>>()
