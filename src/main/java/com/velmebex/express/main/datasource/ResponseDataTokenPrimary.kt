/*
 * ResumingCallback tries this ResponseData type first when parsing a failed response's body.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData

class ResponseDataTokenPrimary : com.google.gson.reflect.TypeToken<ResponseData<*>>()
