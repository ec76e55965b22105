/*
 * Checks identity-document strings against fixed regular expressions, each compiled on every call;
 * matches() requires the whole input to fit, not just a prefix.
 */
package com.velmebex.identity.util

import java.util.regex.Pattern

object IdValidator {
    fun isNumber(num: String): Boolean {
        val regex = "^\\d{13}$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(num)
        return matcher.matches()
    }
    fun isNumberPh(num: String): Boolean {
        val regex = "^\\d{12}$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(num)
        return matcher.matches()
    }

    fun isPassport(passport: String): Boolean {
        // One letter or digit, then 7 to 9 word characters, so 8 to 10 in total; underscores are
        // accepted after the first character.
        val regex = "^[a-zA-Z0-9]\\w{7,9}$"

        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(passport)
        return matcher.matches()
    }

    fun isPassportPh(passport: String): Boolean {
        // Because matches() covers the whole string, a valid value is exactly nine characters,
        // e.g. A1234567B.
        val regex = "^[a-zA-Z][0-9]{7}[a-zA-Z]"

        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(passport)
        return matcher.matches()
    }
}
