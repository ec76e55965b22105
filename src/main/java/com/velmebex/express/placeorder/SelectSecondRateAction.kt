package com.velmebex.express.placeorder

internal class SelectSecondRateAction(
    private val fragment: ServiceAndChargeFragment
) : () -> Unit {
    /**
     * Expects localDatas[0] to be a RatesItem holding at least two rates. Otherwise the cast or
     * the index throws.
     */
    override fun invoke() {
        fragment.mAdapter.setCurrentId(0, 2)
        val item = fragment.localDatas[0] as RatesItem
        fragment.selectRateBatch(item.rates[1] as RateBatch)
        fragment.getPriceFee()
    }
}
