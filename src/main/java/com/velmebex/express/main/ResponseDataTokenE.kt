/*
 * Gson TypeToken for ResponseData<*>, ContinuationCallbackAlt's fallback when token D throws.
 */
package com.velmebex.express.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTokenE : TypeToken<ResponseData<*>>()
