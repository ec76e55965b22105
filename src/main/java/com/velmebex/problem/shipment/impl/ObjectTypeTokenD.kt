/*
 * Gson TypeToken subclass whose captured type argument is plain Any.
 */
package com.velmebex.problem.shipment.impl

import com.google.gson.reflect.TypeToken

class ObjectTypeTokenD : TypeToken<Any>()
