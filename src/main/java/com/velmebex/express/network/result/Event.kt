package com.velmebex.express.network.result

/**
 * @Description: An Event wraps data that can only be handled once by [EventObserver].
 */
open class Event<out T>(private val content: T) {

    private var handled = false

    /**
     * Only the first call returns the content; later calls get null. If T is nullable, a null
     * content looks the same as handled.
     */
    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    /**
     * Reads the content without marking the event handled.
     */
    fun peekContent(): T = content

    val hasBeenHandled: Boolean get() = handled

    var extra: Any? = null
        private set

    /**
     * 可在Event被处理之前，往其中放置附加信息
     */
    fun setExtra(extra: Any?): Event<T> {
        this.extra = extra
        return this
    }
}
