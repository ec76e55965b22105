/*
 * Holds one place result: its address parts, formatted address, an untyped geometry value, place
 * id and type tags.
 */
package com.velmebex.enterpriseuser.task

import java.util.ArrayList

data class ResultData(val address_components: ArrayList<AddressName>,
                      val formatted_address: String,
                      val geometry: Any,
                      val place_id: String,
                      val types: ArrayList<String>
)
