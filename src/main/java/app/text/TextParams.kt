/*
 * Bundles mutable text styling settings in a data class; copy() is shallow, so copies share one
 * insertion-ordered specialTextMap.
 */
package app.text

/**
 * With all defaults, sizes are zero and base line spacing is 1.0.
 */
data class TextParams(
    var textSize: Float = 0f,
    var newTextSize: Float = 0f,
    var bold: Boolean = false,
    var italic: Boolean = false,
    var underline: Boolean = false,
    var deleteLine: Boolean = false,
    var gravity: Int = 0,
    var lineSpacingExtraMul: Float = 0f,
    var baseLineSpacingExtraMul: Double = 1.0,
    var paddingLeft: Int = 0,
    var paddingRight: Int = 0,
    var specialTextMap: LinkedHashMap<String, SpecialText> = linkedMapOf(),
    var textSizeProgress: Int = 0,
    var lineSpacingExtraMulProgress: Int = 0
)
