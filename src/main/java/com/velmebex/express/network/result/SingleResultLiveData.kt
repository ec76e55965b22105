package com.velmebex.express.network.result

import androidx.lifecycle.MutableLiveData
import com.velmebex.core.netx.SingleResult

/**
 * @Description : LiveData that wraps [SingleResult] in an [Event].
 */
class SingleResultLiveData<T : Any> : MutableLiveData<Event<SingleResult<T>>>()
