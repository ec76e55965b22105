/*
 * Backup ResponseData type that ResumingCallback uses when building its primary token throws.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenFallback : com.google.gson.reflect.TypeToken<ResponseData<*>>()
