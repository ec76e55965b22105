/*
 * ResumingCallbackD reads this ResponseData type only if ResponseDataTokenPrimaryD's constructor
 * throws.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenFallbackD : com.google.gson.reflect.TypeToken<ResponseData<*>>()
