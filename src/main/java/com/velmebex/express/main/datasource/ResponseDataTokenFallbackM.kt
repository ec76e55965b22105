/*
 * Gson TypeToken subclass whose type is ResponseData with a star-projected argument.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenFallbackM : com.google.gson.reflect.TypeToken<ResponseData<*>>()
