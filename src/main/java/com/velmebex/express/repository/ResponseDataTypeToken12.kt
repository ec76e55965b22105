package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Fallback type used by [ResumingCallback5] when [ResponseDataTypeToken11] fails.
 */
class ResponseDataTypeToken12 : TypeToken<ResponseData<out Any>>()
