/*
 * A Gson TypeToken subclass that captures the type Any for reflection.
 */
package com.velmebex.express.placeorder

import com.google.gson.reflect.TypeToken

class ObjectTypeToken5 : TypeToken<Any>()
