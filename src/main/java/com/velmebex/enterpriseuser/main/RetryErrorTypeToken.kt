/*
 * Gson type for ResponseData<*>, which SubmitRetryCallback uses to parse error bodies.
 */
package com.velmebex.enterpriseuser.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class RetryErrorTypeToken : TypeToken<ResponseData<*>>()
