package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/**
 * Captures ResponseData<*> as the Gson type of a failed set-password response.
 */
class SetPasswordErrorType : TypeToken<ResponseData<*>>()
