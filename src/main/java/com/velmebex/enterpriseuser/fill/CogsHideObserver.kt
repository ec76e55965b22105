package com.velmebex.enterpriseuser.fill

internal class CogsHideObserver(private val fragment: FillFragment) : (Int, String) -> Unit {
    /**
     * Both arguments are ignored; any such callback just hides COGS.
     */
    override fun invoke(p1: Int, p2: String) {
        fragment.hideCogs()
    }
}
