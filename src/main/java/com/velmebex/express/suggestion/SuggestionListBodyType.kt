/*
 * Gson type token for a plain Any, so it has no generic arguments to capture.
 */
package com.velmebex.express.suggestion

import com.google.gson.reflect.TypeToken

class SuggestionListBodyType : TypeToken<Any>()
