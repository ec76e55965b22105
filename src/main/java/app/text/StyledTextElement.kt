/*
 * Text layout element carrying content, hint, size, colour, gravity, style flags and extra line
 * spacing, plus integer progress values kept beside textSize and lineSpacingExtraMul.
 */
package app.text

import android.graphics.Color
import android.view.Gravity

class StyledTextElement : LayoutElement() {
    var text = ""
    var textHint = ""
    var textSize = 16f
    /**
     * Parsed from a hex string into an ARGB int for each instance.
     */
    var textColor = Color.parseColor("#303133")
    var gravity = Gravity.CENTER
    var bold = false
    var italic = false
    var underline = false
    var deleteLine = false
    var lineSpacingExtraMul = 0f

    /**
     * 用於對應[textSize]
     */
    var textSizeProgress = 0

    /**
     * 用於對應[lineSpacingExtraMul]
     */
    var lineSpacingExtraMulProgress = 0
}
