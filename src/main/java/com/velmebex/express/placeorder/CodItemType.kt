package com.velmebex.express.placeorder

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @Package com.velmebex.express.placeorder
 * @Description: Cod Product items
 */
@Keep
data class CodItemType(
    // Commodity name
    var item_name: String? = null,
    // Product Length* width* height product weight
    var item_weight_size: String? = null,
    // Commodity color
    var item_color: String? = null,
    // quantity of product
    var item_quantity: Int? = null
) : Serializable
