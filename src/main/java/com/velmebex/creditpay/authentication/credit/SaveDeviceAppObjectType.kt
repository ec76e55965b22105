/*
 * Type token for Any, so Gson yields maps, lists or primitives.
 */
package com.velmebex.creditpay.authentication.credit

import com.google.gson.reflect.TypeToken

class SaveDeviceAppObjectType : TypeToken<Any>()
