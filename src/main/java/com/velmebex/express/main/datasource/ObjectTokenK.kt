/*
 * Exposes the nullable Any type at runtime through a TypeToken subclass.
 */
package com.velmebex.express.main.datasource

class ObjectTokenK : com.google.gson.reflect.TypeToken<Any?>()
