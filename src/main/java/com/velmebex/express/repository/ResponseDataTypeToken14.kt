package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Type used first by [ResumingCallback6] to parse an error body.
 */
class ResponseDataTypeToken14 : TypeToken<ResponseData<out Any>>()
