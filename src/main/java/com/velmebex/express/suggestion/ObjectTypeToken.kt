/*
 * A Gson TypeToken subclass that captures Any as its reflected Type.
 */
package com.velmebex.express.suggestion

import com.google.gson.reflect.TypeToken

internal class ObjectTypeToken : TypeToken<Any>()
