@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl
import kotlin.internal.InlineOnly

/**
 * Centralized DSL scope to describe function contract.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
@InlineOnly
public inline fun contract(builder: ContractBuilder.() -> Unit) {}
