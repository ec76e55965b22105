/*
 * Read-write access to the default delivery and receiver addresses.
 */
package com.velmebex.express.user.api.address

import com.velmebex.express.user.api.common.AddressData

interface AddressSupplier {
    var defaultDeliverAddress: AddressData?
    var defaultReceiverAddress: AddressData?
}
