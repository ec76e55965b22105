/*
 * Gson TypeToken subclass whose captured type is plain Any, meaning Object.
 */
package com.velmebex.common.coupon

import com.google.gson.reflect.TypeToken

class MyGrowthRecordType3 : TypeToken<Any>()
