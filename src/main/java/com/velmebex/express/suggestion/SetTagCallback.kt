/*
 * Passes the type field of a received TypeResponse to the fragment's setTag, ignoring code and
 * message.
 */
package com.velmebex.express.suggestion

internal class SetTagCallback(private val fragment: SuggestionFragment) : (Int, String, TypeResponse) -> Unit {
    override fun invoke(code: Int, message: String, result: TypeResponse) {
        fragment.setTag(result.type)
    }
}
