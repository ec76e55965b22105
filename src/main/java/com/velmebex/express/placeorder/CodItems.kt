package com.velmebex.express.placeorder

import androidx.annotation.Keep
import java.util.ArrayList

//Cod Product Details
@Keep
data class CodItems constructor(
    //Cod Product Item
    var list: ArrayList<CodItemType>? = null
)
