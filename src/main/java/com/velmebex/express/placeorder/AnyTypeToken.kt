/*
 * Subclasses Gson's TypeToken so that its type argument, Any, can be read at runtime.
 */
package com.velmebex.express.placeorder

import com.google.gson.reflect.TypeToken

internal class AnyTypeToken : TypeToken<Any>()
