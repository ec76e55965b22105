package com.velmebex.enterpriseuser.fill

import com.velmebex.express.deliver.MaterialCategory

internal class FruitRuleObserver(private val fragment: FillFragment) : (Int, String, MaterialCategory) -> Unit {
    /**
     * Only fruit_rule is taken from the category; p1, p2 ignored.
     */
    override fun invoke(p1: Int, p2: String, p3: MaterialCategory) {
        fragment.setMFruitRule(p3.fruit_rule)
    }
}
