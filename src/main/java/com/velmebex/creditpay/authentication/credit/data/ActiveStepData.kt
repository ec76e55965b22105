/*
 * Holds one step's name and message plus a done flag; step and flag are mutable.
 */
package com.velmebex.creditpay.authentication.credit.data

data class ActiveStepData(
    var step: String, val StepMsg: String, var doneStatus: Boolean
)
