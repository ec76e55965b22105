/*
 * Captures ResponseData with any type argument so Gson can read it at runtime.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenJ : com.google.gson.reflect.TypeToken<ResponseData<*>>()
