package app.listener

/**
 * Marker type of the app's listeners; ListenerGroup and its child listeners are Listeners.
 */
interface Listener
