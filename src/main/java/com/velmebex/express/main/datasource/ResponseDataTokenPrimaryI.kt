/*
 * ResumingCallbackI uses this ResponseData type first to parse unsuccessful response bodies.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenPrimaryI : com.google.gson.reflect.TypeToken<ResponseData<*>>()
