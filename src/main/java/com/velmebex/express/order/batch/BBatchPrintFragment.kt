package com.velmebex.express.order.batch

import com.velmebex.express.user.api.common.AddressData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions

/** Batch printing of a B (KA) user: the orders start from the account's default sender address and warehouse. */
@AndroidEntryPoint
@ContainerOptions(CacheImplementation.NO_CACHE)
class BBatchPrintFragment : HiltBBatchPrintFragmentBase() {
    override fun senderAddress(): AddressData? = userCacheService.kaUser()?.profile?.src_default_address

    override fun warehouseId(): String? = userCacheService.kaUser()?.profile?.ka_default_warehouse?.id
}
