/*
 * Whole-string regex checks for the Thai block U+0E00–U+0E7F alone, with ASCII digits, and with
 * ASCII digits and letters; empty text fails all three.
 */
package app.util

fun isThaiTextValid(text: String): Boolean {
    val regex = "^[\u0e00-\u0e7f]+$".toRegex()
    return regex.matches(text)
}

fun isThaiAndNumberTextValid(text: String): Boolean {
    val regex = "^[\u0E00-\u0E7F0-9]+\$".toRegex()
    return regex.matches(text)
}

fun isThaiEnglishNumberTextValid(text: String): Boolean {
    val regex = "^[\u0E00-\u0E7F0-9a-zA-Z]+\$".toRegex()
    return regex.matches(text)
}
