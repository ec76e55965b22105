/*
 * Gson type for ResponseData<*>, used when building RetryErrorTypeToken's type throws.
 */
package com.velmebex.enterpriseuser.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RetryErrorFallbackTypeToken : TypeToken<ResponseData<*>>()
