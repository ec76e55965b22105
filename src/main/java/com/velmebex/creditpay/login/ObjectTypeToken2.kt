/*
 * Gson type token for Any, for parsing JSON without a fixed type.
 */
package com.velmebex.creditpay.login

import com.google.gson.reflect.TypeToken

class ObjectTypeToken2 : TypeToken<Any>()
