/*
 * First ResponseData type that ResumingCallbackD tries when it parses error bodies.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenPrimaryD : com.google.gson.reflect.TypeToken<ResponseData<*>>()
