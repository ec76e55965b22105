/*
 * Gson type token describing a plain Any target type.
 */
package com.velmebex.express.deliver

import com.google.gson.reflect.TypeToken

class PromptAnyType : TypeToken<Any>() {}
