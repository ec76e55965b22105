/*
 * Gson type token that captures the nullable Any type for untyped values.
 */
package com.velmebex.creditpay.authentication.credit

import com.google.gson.reflect.TypeToken

class SaveCertificationAnyType : TypeToken<Any?>()
