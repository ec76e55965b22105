/*
 * A named TypeToken subclass that captures ResponseData<*>, used by SuggestionAddressCallback1
 * when Type1 fails.
 */
package com.velmebex.common.location

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

class SuggestionAddressCallback1Type2 : TypeToken<ResponseData<*>>()
