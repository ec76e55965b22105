package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Fallback type used by [ResumingCallback3] when [ResponseDataTypeToken6] fails.
 */
class ResponseDataTypeToken7 : TypeToken<ResponseData<out Any>>()
