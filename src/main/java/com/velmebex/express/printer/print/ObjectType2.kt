/*
 * Gson type token for Any, for parsing JSON without a concrete class.
 */
package com.velmebex.express.printer.print

import com.google.gson.reflect.TypeToken

class ObjectType2 : TypeToken<Any>()
