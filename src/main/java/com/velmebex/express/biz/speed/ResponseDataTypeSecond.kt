/*
 * Gson type token capturing ResponseData with a payload of any type.
 */
package com.velmebex.express.biz.speed

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeSecond : TypeToken<ResponseData<*>>()
