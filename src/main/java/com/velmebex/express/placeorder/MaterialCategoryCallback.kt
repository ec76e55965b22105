/*
 * Result callback that stores the received MaterialCategory on the fragment and ignores the code
 * and message.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.deliver.MaterialCategory

internal class MaterialCategoryCallback internal constructor(
    private val fragment: BasePlaceOrderFragment
) : (Int, String,  MaterialCategory) -> Unit {

    override fun invoke(code: Int, message: String, result: MaterialCategory) {
        fragment.mMaterialCategory = result
    }

}
