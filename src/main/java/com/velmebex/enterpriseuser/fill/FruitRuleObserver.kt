package com.velmebex.enterpriseuser.fill

import com.velmebex.express.deliver.MaterialCategory

internal class FruitRuleObserver(private val fragment: FillFragment) : (Int, String, MaterialCategory) -> Unit {
    /**
     * Only fruit_rule is taken from the category; code, message ignored.
     */
    override fun invoke(code: Int, message: String, result: MaterialCategory) {
        fragment.setMFruitRule(result.fruit_rule)
    }
}
