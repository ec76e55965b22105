/*
 * Fallback ResponseData type for ResumingCallbackH, used after ResponseDataTokenPrimaryH throws.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenFallbackH : com.google.gson.reflect.TypeToken<ResponseData<*>>()
