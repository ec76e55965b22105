/*
 * Holds one page of record items and whether it is the last page.
 */
package com.velmebex.enterpriseuser.record

import java.util.ArrayList

data class RecordData(
    val isLastPage: Boolean,
    val list: ArrayList<RecordItemData>
)
