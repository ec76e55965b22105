/*
 * Gson type token for ResponseData<out Any>, used when the primary token throws.
 */
package com.velmebex.express.deliver

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class ConfigType4Fallback : TypeToken<ResponseData<out Any>>()
