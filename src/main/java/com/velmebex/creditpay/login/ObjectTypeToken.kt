/*
 * A Gson TypeToken subclass that captures Any as a runtime Type for parsing.
 */
package com.velmebex.creditpay.login

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>() {}
