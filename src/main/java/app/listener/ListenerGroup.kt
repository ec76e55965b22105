/*
 * Declares ListenerGroup as a Listener subtype with a nested ChildListener subtype; neither adds
 * members.
 */
package app.listener

interface ListenerGroup : Listener {


    interface ChildListener : Listener
}
