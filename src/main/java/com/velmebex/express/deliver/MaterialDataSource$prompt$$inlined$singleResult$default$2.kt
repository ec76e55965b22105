/*
 * Anonymous-free Gson type token for a ResponseData envelope with any payload.
 */
package com.velmebex.express.deliver

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class PromptResponseType : TypeToken<ResponseData<*>>() {}
