/*
 * Gson type token that captures the generic type ResponseData<out Any> at runtime.
 */
package com.velmebex.express.deliver

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class BizRulesType2 : TypeToken<ResponseData<out Any>>()
