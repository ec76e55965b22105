/*
 * A serializable base that gives address and postal-code items a name.
 */
package com.velmebex.configuration.api.data

import java.io.Serializable

abstract class NamedItemData : Serializable {
    abstract val name: String
}
