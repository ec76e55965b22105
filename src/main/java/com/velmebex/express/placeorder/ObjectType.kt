/*
 * Gson type token capturing Any, for deserializing without a concrete type.
 */
package com.velmebex.express.placeorder

import com.google.gson.reflect.TypeToken

class ObjectType : TypeToken<Any>()
