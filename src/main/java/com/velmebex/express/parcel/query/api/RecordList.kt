/*
 * Holds one record: phone and start_time as strings, plus two integer durations.
 */
package com.velmebex.express.parcel.query.api

data class RecordList(val phone: String, val start_time: String, val call_duration: Int, val diabolo_duration: Int)
