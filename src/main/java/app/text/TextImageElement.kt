/*
 * Image element that also carries nullable text and inherits every bitmap and layout field.
 */
package app.text

class TextImageElement : ImageElement() {
    var text: String? = null
}
