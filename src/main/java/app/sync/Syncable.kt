/*
 * Contract for a resource that syncs itself and reports the outcome as a Boolean.
 */
package app.sync

interface Syncable {
    fun syncResource(): Boolean
}
