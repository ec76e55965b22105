/*
 * Gson type token capturing ResponseData<Any> for parsing error bodies.
 */
package com.velmebex.express.network.result

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RetryResponseDataTypeToken : TypeToken<ResponseData<Any>>()
