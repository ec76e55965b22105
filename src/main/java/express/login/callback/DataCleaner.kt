/*
 * Callback contract with a single method that implementers use to clear their data.
 */
package express.login.callback

interface DataCleaner {
    fun clearData()
}
