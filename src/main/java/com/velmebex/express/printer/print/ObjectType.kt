/*
 * Gson type token that captures the plain Any type through subclassing.
 */
package com.velmebex.express.printer.print

import com.google.gson.reflect.TypeToken

class ObjectType : TypeToken<Any>()
