/*
 * Wraps a single detail id, and implementing Serializable lets it pass through Java serialization.
 */
package com.velmebex.creditpay.repayment.instalment.instalment.data

import java.io.Serializable

data class SaveInstalment(

 val detailId :String
):Serializable
