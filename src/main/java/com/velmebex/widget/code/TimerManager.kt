/*
 * Singleton holding at most one SmsCountDownTimer plus its last reported remaining milliseconds,
 * shared through the instance field.
 */
package com.velmebex.widget.code

class TimerManager private constructor() {

    private var timer: SmsCountDownTimer? = null

    /**
     * 当前计时器状态
     */
    var currentTimeMillus: Long = 0

    companion object {
        val instance: TimerManager = TimerManager()
    }

    fun getTimer(timeInMillis: Long, countDownInterval: Int): SmsCountDownTimer {
        // Cancelling the previous timer first keeps a single countdown running; this also zeroes
        // currentTimeMillus.
        releaseTimer()
        timer = SmsCountDownTimer(timeInMillis, countDownInterval.toLong())
        return timer!!
    }

    fun releaseTimer(){
        timer?.let {
            it.cancel()
            timer = null
        }
        currentTimeMillus = 0
    }

    fun saveCurrentTimeMillus(timeInMillis: Long) {
        currentTimeMillus = timeInMillis
    }
}
