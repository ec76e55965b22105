/*
 * Subclassing TypeToken captures Any as a runtime Type for Gson parsing.
 */
package com.velmebex.common.coupon

import com.google.gson.reflect.TypeToken

internal class GetOssKeyToken3 : TypeToken<Any>()
