package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Type used first by [ResumingCallback2] to parse an error body.
 */
class ResponseDataTypeToken4 : TypeToken<ResponseData<out Any>>()
