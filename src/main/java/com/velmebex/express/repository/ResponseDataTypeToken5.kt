package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Fallback type used by [ResumingCallback2] when [ResponseDataTypeToken4] fails.
 */
class ResponseDataTypeToken5 : TypeToken<ResponseData<out Any>>()
