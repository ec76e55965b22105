/*
 * Print options as a data class: a mode constant from 1 to 3, a thickness constant from 0 to 2
 * (default 2) and a copy count defaulting to one.
 */
package app.text

data class PrintSetting(
    var printMode: Int = MODE_1,
    var printThickness: Int = THICKNESS_2,
    var copies: Int = 1
) {
    companion object {
        const val MODE_1 = 1
        const val MODE_2 = 2
        const val MODE_3 = 3

        const val THICKNESS_0 = 0
        const val THICKNESS_1 = 1
        const val THICKNESS_2 = 2
    }
}
