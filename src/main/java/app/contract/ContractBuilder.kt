@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.CallsInPlace
import kotlin.contracts.InvocationKind
import kotlin.contracts.Returns
import kotlin.contracts.ReturnsNotNull
import kotlin.internal.ContractsDsl

/**
 * Contract clauses builder
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ContractBuilder {

    /**
     * Contract clause describing the function call effect in terms of return result
     * of already defined contract clauses.
     */
    @ContractsDsl
    public fun returns(): Returns

    /**
     * Contract clause describing the function call effect in terms of return result
     * of already defined contract clauses.
     */
    @ContractsDsl
    public fun returns(value: Any?): Returns

    /**
     * Contract clause describing the function call effect in terms of return result
     * of already defined contract clauses.
     */
    @ContractsDsl
    public fun returnsNotNull(): ReturnsNotNull

    /**
     * Contract clause describing the function call effect with respect to functional parameter
     * calls.
     *
     * @param lambda function parameter to specify effect for
     * @param kind optional parameter describing invocations number contract. By default, it is set to [InvocationKind.UNKNOWN]
     */
    @ContractsDsl
    public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlace
}
