package com.velmebex.express.network.result

import androidx.lifecycle.MutableLiveData

/**
 * @Description : LiveData that wraps content [T] in [Event] to handle events only once.
 */
class ContentLiveData<T : Any> : MutableLiveData<Event<T>>()
