/*
 * Gson TypeToken subclass capturing the Any type for reflective deserialization.
 */
package com.velmebex.express.main

import com.google.gson.reflect.TypeToken

class ObjectTokenA : TypeToken<Any>()
