/*
 * Gson type for ResponseData<*>, which SubmitOrderCallback uses to parse error bodies.
 */
package com.velmebex.enterpriseuser.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ErrorTypeToken : TypeToken<ResponseData<*>>()
