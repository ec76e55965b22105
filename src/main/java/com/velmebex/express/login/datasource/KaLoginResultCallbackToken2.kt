package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps ResponseData<*> available at runtime for Gson to read.
 */
class KaLoginResultCallbackToken2 : TypeToken<ResponseData<*>>()
