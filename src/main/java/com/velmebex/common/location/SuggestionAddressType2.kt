/*
 * A named TypeToken subclass that captures the ResponseData<*> type for Gson deserialisation.
 */
package com.velmebex.common.location

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SuggestionAddressType2 : TypeToken<ResponseData<*>>()
