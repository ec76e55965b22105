/*
 * Token for plain Any, which Gson reads into nested maps, lists and primitives.
 */
package com.velmebex.creditpay.authentication.credit

import com.google.gson.reflect.TypeToken

internal class IdCardBackOcrTypeToken3: TypeToken<Any>()
