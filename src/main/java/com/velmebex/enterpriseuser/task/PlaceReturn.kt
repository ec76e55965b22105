/*
 * Pairs a list of ResultData entries with a status string.
 */
package com.velmebex.enterpriseuser.task

import java.util.ArrayList

data class PlaceReturn (

    val results: ArrayList<ResultData>,
    val status: String
)
