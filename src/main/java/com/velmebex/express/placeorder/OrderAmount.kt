/*
 * A mutable, serializable price line that pairs an amount and an item key with their display texts
 * and a hidden flag.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OrderAmount( var amount:Long,
                        var amount_text:String,
                        var hidden:Boolean,
                        var item:String,
                        var item_text:String):Serializable
