package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps ResponseData<*> available at runtime for Gson to read.
 */
class KaLoginResultCallbackToken1 : TypeToken<ResponseData<*>>()
