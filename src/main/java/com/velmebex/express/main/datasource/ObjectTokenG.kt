/*
 * Subclassing Gson's TypeToken makes its type return the captured Any.
 */
package com.velmebex.express.main.datasource

class ObjectTokenG : com.google.gson.reflect.TypeToken<Any>()
