/*
 * ResumingCallbackE reads this ResponseData type first when decoding non-successful responses.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenPrimaryE : com.google.gson.reflect.TypeToken<ResponseData<*>>()
