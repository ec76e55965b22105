/*
 * Captures a nullable Any as a Gson type token.
 */
package com.velmebex.enterpriseuser.main

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any?>()
