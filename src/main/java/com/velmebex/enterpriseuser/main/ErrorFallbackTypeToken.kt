/*
 * Gson type for ResponseData<*>, used when building ErrorTypeToken's type throws.
 */
package com.velmebex.enterpriseuser.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ErrorFallbackTypeToken : TypeToken<ResponseData<*>>()
