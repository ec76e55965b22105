/*
 * Hands a material-category result to onSuccess, with InsureProfileCallback as the handler that
 * stores the insurance limits.
 */
package com.velmebex.common

import app.result.onSuccess
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.deliver.MaterialCategory

object MaterialCategoryCallback:(SingleResult<MaterialCategory>) -> Unit {

    override fun invoke(it: SingleResult<MaterialCategory>) {
        it.onSuccess(InsureProfileCallback)
    }
}
