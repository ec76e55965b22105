package com.velmebex.express.order.print

import com.velmebex.express.user.api.common.AddressData
import dagger.hilt.android.AndroidEntryPoint

/** The receipt print form of a B (KA) user: the order starts from the account's default sender address and warehouse. */
@AndroidEntryPoint
class BPrintOrderFragment : HiltBPrintOrderFragment() {
    override fun senderAddress(): AddressData? = userCacheService.kaUser()?.profile?.src_default_address

    override fun warehouseId(): String? = userCacheService.kaUser()?.profile?.ka_default_warehouse?.id
}
