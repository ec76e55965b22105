/*
 * One feedback category with its id, label text and Sub entries.
 */
package com.velmebex.express.suggestion

data class TypeInfo(val id: Int, val type_info: String, val sub_list: List<Sub>)
