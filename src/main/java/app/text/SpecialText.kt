/*
 * Data class of text style flags, a select string and a text size that defaults to zero.
 */
package app.text

data class SpecialText(
    var bold: Boolean = false,
    var italic: Boolean = false,
    var underline: Boolean = false,
    var deleteLine: Boolean = false,
    var select: String = "",
    var textSize: Float = 0f
)
