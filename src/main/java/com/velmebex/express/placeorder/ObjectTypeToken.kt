package com.velmebex.express.placeorder

import com.google.gson.reflect.TypeToken

/**
 * The object subclass captures its generic type so Gson can read it.
 */
object ObjectTypeToken : TypeToken<Any>()
