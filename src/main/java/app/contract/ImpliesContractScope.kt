@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract

import kotlin.SinceKotlin
import kotlin.contracts.ConditionalEffect
import kotlin.contracts.Effect
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * implies turns this effect into a ConditionalEffect. Whenever the effect occurs, the compiler may
 * assume the condition is true.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ImpliesContractScope : Effect {
    /**
     * Contract clause describing the function call effect in terms of return result
     * of already defined contract clauses.
     *
     * @param booleanExpression the expression to describe effect for
     */
    @ExperimentalContracts
    @ContractsDsl
    public infix fun implies(booleanExpression: Boolean): ConditionalEffect
}
