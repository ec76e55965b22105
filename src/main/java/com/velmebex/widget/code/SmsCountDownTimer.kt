/*
 * CountDownTimer that forwards ticks and finish to one optional TickCallback. It mirrors the
 * remaining time into TimerManager's shared state and writes 0 on finish.
 */
package com.velmebex.widget.code

import android.os.CountDownTimer

class SmsCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    var mCountCallback: TickCallback? = null

    /**
     * Replaces any earlier callback, so only the last one set receives events.
     */
    fun setCountCallback(countCallback: TickCallback) {
        mCountCallback = countCallback
    }

    override fun onTick(millisUntilFinished: Long) {
        mCountCallback?.onTick(millisUntilFinished)
        TimerManager.instance.saveCurrentTimeMillus(millisUntilFinished)
    }

    override fun onFinish() {
        mCountCallback?.onFinish()
        TimerManager.instance.saveCurrentTimeMillus(0L)
    }

    interface TickCallback {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }
}
