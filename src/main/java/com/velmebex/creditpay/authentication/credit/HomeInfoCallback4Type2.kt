/*
 * Fallback token for ResponseData<Any>, resolved only when the first one throws.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

internal class HomeInfoCallback4Type2: TypeToken<ResponseData<Any>>()
