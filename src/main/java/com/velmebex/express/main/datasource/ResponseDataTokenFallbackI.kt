/*
 * Second source of ResponseData's type for ResumingCallbackI when the primary token throws.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenFallbackI : com.google.gson.reflect.TypeToken<ResponseData<*>>()
