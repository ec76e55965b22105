/*
 * Holds the keys index, action and params as compile-time string constants.
 */
package app.analytics

object BridgeKeys {

    const val KEY_INDEX = "index"
    const val KEY_ACTION = "action"
    const val KEY_PARAMS = "params"
}
