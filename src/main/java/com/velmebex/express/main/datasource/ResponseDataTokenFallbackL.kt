/*
 * ResumingCallbackL falls back to this ResponseData type if its primary token throws.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenFallbackL : com.google.gson.reflect.TypeToken<ResponseData<*>>()
