package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Fallback type used by [ResumingCallback] when [ResponseDataTypeToken1] fails.
 */
class ResponseDataTypeToken2 : TypeToken<ResponseData<out Any>>()
