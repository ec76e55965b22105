package com.velmebex.express.network.result

import androidx.lifecycle.Observer

/**
 * @Description: An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
class EventWithExtraObserver<T : Any>(private val onEventUnhandledContent: (T, Any?) -> Unit) :
    Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        event?.getContentIfNotHandled()?.let {
            // extra is read when the content is taken, so it must be set before the event is
            // delivered.
            onEventUnhandledContent.invoke(it, event.extra)
        }
    }
}
