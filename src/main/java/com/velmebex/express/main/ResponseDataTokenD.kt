/*
 * Gson TypeToken for ResponseData<*>, tried first by ContinuationCallbackAlt's error parsing.
 */
package com.velmebex.express.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTokenD : TypeToken<ResponseData<*>>()
