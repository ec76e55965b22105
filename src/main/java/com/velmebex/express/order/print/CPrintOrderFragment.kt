package com.velmebex.express.order.print

import com.velmebex.express.user.api.common.AddressData
import dagger.hilt.android.AndroidEntryPoint

/** The receipt print form of a C user: the order starts from the user's default sender address. */
@AndroidEntryPoint
class CPrintOrderFragment : HiltCPrintOrderFragment() {
    override fun senderAddress(): AddressData? = userCacheService.commonUser()?.profile?.src_default_address
}
