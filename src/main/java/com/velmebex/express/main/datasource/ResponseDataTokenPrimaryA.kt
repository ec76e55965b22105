package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

/**
 * Subclassing keeps ResponseData<*> visible at runtime for ResponseCallback.
 */
class ResponseDataTokenPrimaryA : com.google.gson.reflect.TypeToken<ResponseData<*>>()
