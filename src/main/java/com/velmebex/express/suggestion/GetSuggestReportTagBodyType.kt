/*
 * Subclasses Gson's TypeToken so its type property yields the Any type.
 */
package com.velmebex.express.suggestion

import com.google.gson.reflect.TypeToken

class GetSuggestReportTagBodyType : TypeToken<Any>()
