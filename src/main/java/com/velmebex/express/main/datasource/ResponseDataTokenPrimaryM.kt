/*
 * Gson TypeToken subclass exposing ResponseData with any type argument at runtime.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenPrimaryM : com.google.gson.reflect.TypeToken<ResponseData<*>>()
