package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Type used first by [ResumingCallback4] to parse an error body.
 */
class ResponseDataTypeToken9 : TypeToken<ResponseData<out Any>>()
