package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Fallback type used by [ResumingCallback6] when [ResponseDataTypeToken14] fails.
 */
class ResponseDataTypeToken15 : TypeToken<ResponseData<out Any>>()
