/*
 * Base for address levels that carry a code as well as a name.
 */
package com.velmebex.configuration.api.data

abstract class AddressItemData : NamedItemData() {
    abstract val code: String
}
