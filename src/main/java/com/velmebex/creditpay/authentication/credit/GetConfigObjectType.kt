/*
 * A Gson type token whose captured type is Any.
 */
package com.velmebex.creditpay.authentication.credit

import com.google.gson.reflect.TypeToken

class GetConfigObjectType : TypeToken<Any>()
