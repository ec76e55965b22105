/*
 * Named TypeToken for ResponseData<*>, tried first by ContinuationCallbackT.
 */
package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class ResponseDataTypeTokenT : TypeToken<ResponseData<*>>()
