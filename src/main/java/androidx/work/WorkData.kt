package androidx.work

/**
 * A kotlin extension for [Data] which provides the easy lookup by key name for typed values.
 * @param key Key name to verify when looking up the Data type.
 * @param T The type to verify when looking up Data type.
 * @return `true` if the key points to a type.
 */
public inline fun <reified T> Data.hasKeyWithValueOfType(key: String): Boolean {
    return hasKeyWithValueOfType(key, T::class.java)
}

/**
 * Creates a [Data] with the specified set of [Pair]s.
 * ```
 * val data = workDataOf(
 *     "INT_PROPERTY_NAME" to 42,
 *     "STRING_PROPERTY_NAME" to "hello"
 * )
 * ```
 *
 * @param pairs The [Pair]s to put into the generated [Data].
 * @return The generated [Data].
 */
public fun workDataOf(vararg pairs: Pair<String, Any?>): Data {
    val builder = Data.Builder()
    // No pairs gives an empty Data. Every pair goes into the same builder, so a repeated key keeps
    // the last value put.
    for (pair in pairs) {
        builder.put(pair.first, pair.second)
    }
    return builder.build()
}
