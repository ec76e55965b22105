/*
 * Wraps a list of agreement strings under the snake_case field name agreement_list.
 */
package com.velmebex.express.main.data

data class AgreementBody(
    val agreement_list: List<String>
)
