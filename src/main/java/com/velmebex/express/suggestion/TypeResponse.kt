/*
 * Payload of suggest_type requests, holding a mutable list of TypeInfo categories.
 */
package com.velmebex.express.suggestion

import java.util.ArrayList

data class  TypeResponse(val type:ArrayList<TypeInfo>)
