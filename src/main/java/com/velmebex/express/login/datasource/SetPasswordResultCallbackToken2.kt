/*
 * Gives Gson the ResponseData<*> type at runtime via a TypeToken subclass.
 */
package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SetPasswordResultCallbackToken2 : TypeToken<ResponseData<*>>() {

}
