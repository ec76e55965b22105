/*
 * Adds lookup of a match group by name, throwing UnsupportedOperationException when the collection
 * is not a MatchNamedGroupCollection.
 */
package text.regex

@SinceKotlin("1.2")
operator fun MatchGroupCollection.get(name: String): MatchGroup? =
    (this as? MatchNamedGroupCollection ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")).get(name)
