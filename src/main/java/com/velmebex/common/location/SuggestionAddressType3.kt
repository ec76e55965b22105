/*
 * A named TypeToken subclass that captures the nullable Any type for Gson deserialisation.
 */
package com.velmebex.common.location

import com.google.gson.reflect.TypeToken

class SuggestionAddressType3 : TypeToken<Any?>()
