/*
 * Gson type token subclass that captures Any as the body type.
 */
package com.velmebex.express.login.datasource

import com.google.gson.reflect.TypeToken

internal class KaLoginBodyType : TypeToken<Any>()
