@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.CallsInPlace as CallsInPlaceDsl
import kotlin.contracts.InvocationKind
import kotlin.contracts.Returns as ReturnsDsl
import kotlin.contracts.ReturnsNotNull as ReturnsNotNullDsl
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
    public fun returns(): ReturnsDsl

    /**
     * Contract clause describing the function call effect in terms of return result
     * of already defined contract clauses.
     */
    @ContractsDsl
    public fun returns(value: Any?): ReturnsDsl

    /**
     * Contract clause describing the function call effect in terms of return result
     * of already defined contract clauses.
     */
    @ContractsDsl
    public fun returnsNotNull(): ReturnsNotNullDsl

    /**
     * Contract clause describing the function call effect with respect to functional parameter
     * calls.
     *
     * @param lambda function parameter to specify effect for
     * @param kind optional parameter describing invocations number contract. By default, it is set to [InvocationKind.UNKNOWN]
     */
    @ContractsDsl
    public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlaceDsl
}
