package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Fallback type used by [ResumingCallback4] when [ResponseDataTypeToken9] fails.
 */
class ResponseDataTypeToken10 : TypeToken<ResponseData<out Any>>()
