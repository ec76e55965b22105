/*
 * ResumingCallbackE reads this ResponseData type only when ResponseDataTokenPrimaryE cannot be
 * built.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenFallbackE : com.google.gson.reflect.TypeToken<ResponseData<*>>()
