/*
 * Base state shared by layout elements: left/top position, integer width and height, scale,
 * rotation and a selection flag.
 */
package app.text

abstract class LayoutElement {
    var left = 0f
    var top = 0f
    var right: Float = 0f
        get() {
            // Always computed as left + width, so a value set here is stored but never read back;
            // for example, left 10 and width 50 gives 60.
            return left + width
        }
        set(value) {
            field = value
        }
    var bottom: Float = 0f
        get() {
            return top + height
        }
        set(value) {
            field = value
        }
    var width = 0
    var height = 0
    var scale = 1f
    var rotate = 0f
    var isSelected = false
}
