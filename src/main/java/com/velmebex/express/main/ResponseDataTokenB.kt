/*
 * Gson TypeToken for ResponseData<*>, the fallback in ContinuationCallback's error parsing.
 */
package com.velmebex.express.main

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTokenB : TypeToken<ResponseData<*>>()
