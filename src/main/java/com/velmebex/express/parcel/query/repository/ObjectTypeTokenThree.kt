/*
 * Gson TypeToken subclass that captures the type Any for reflective lookup.
 */
package com.velmebex.express.parcel.query.repository

import com.google.gson.reflect.TypeToken

class ObjectTypeTokenThree : TypeToken<Any>()
