/*
 * Looks up the constant of a given enum class whose code equals the given value, returning null
 * for a null code or when nothing matches.
 */
package com.velmebex.enumconverter

interface CodedEnum {
    val code: Int

    fun <E : CodedEnum> ofCode(enumType: Class<E>, code: Int?): E? {
        if (code == null) {
            return null
        }

        // enumConstants is null for a class that is not an enum, so the scan is skipped and null
        // is returned.
        enumType.enumConstants?.forEach { constant ->
            if (code == constant?.code) {
                return constant
            }
        }

        return null
    }
}
