/*
 * Gson type token for ResponseData<*>, tried first for retry error bodies.
 */
package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class KaLoginRetryErrorType : TypeToken<ResponseData<*>>()
