/*
 * Defines the integer constants 1, 2 and 3 as MODE_ONE to MODE_THREE.
 */
package app.analytics

object ReportModes {

    const val MODE_ONE = 1
    const val MODE_TWO = 2
    const val MODE_THREE = 3

}
