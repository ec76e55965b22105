/*
 * Gson TypeToken subclass whose type reports the captured nullable Any.
 */
package com.velmebex.express.main.datasource

class ObjectToken : com.google.gson.reflect.TypeToken<Any?>()
