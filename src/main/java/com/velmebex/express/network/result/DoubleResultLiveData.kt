package com.velmebex.express.network.result

import androidx.lifecycle.MutableLiveData
import com.velmebex.core.netx.DoubleResult

/**
 * @Description : LiveData that wraps [DoubleResult] in an [Event].
 */
class DoubleResultLiveData<T : Any, F : Any> : MutableLiveData<Event<DoubleResult<T, F>>>()
