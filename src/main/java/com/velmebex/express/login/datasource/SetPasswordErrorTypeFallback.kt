/*
 * Gson TypeToken capturing ResponseData<*>, the fallback error-body parse type.
 */
package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SetPasswordErrorTypeFallback: TypeToken<ResponseData<*>>()
