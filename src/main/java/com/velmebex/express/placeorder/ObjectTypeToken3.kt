/*
 * A Gson TypeToken subclass that captures the type Any.
 */
package com.velmebex.express.placeorder

import com.google.gson.reflect.TypeToken

class ObjectTypeToken3 : TypeToken<Any>()
