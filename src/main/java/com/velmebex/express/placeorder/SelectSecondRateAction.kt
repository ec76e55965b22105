package com.velmebex.express.placeorder

internal class SelectSecondRateAction(
    private val fragment: ServiceAndChargeFragment
) : () -> Unit {
    /**
     * Expects localDatas[0] to be a RatesItem holding at least two rates. Otherwise the index
     * throws.
     */
    override fun invoke() {
        fragment.mAdapter.setCurrentId(0, 2)
        val item = fragment.localDatas[0]
        fragment.selectRateBatch(item.rates[1])
        fragment.getPriceFee()
    }
}
