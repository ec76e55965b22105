/*
 * Named TypeToken for ResponseData<*>, ContinuationCallbackP's second choice.
 */
package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataFallbackP : TypeToken<ResponseData<*>>()
