/*
 * Text field paired with a send-code button that locks while a request is pending and during a
 * countdown. A click disables the button and hands the callback an inner SendResult. Success
 * starts a TimerManager countdown whose ticks relabel the button with the seconds left. Failure or
 * the end of the countdown re-enables the button.
 */
package com.velmebex.widget.code

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.express.ph.R

class SmsCodeInputView : LinearLayout {
    lateinit var mCodeInputEditView: ClearImageEditText

    private var sendCallback: SendCallback? = null
    private var sendEnabled = true
    private var sendResultListener: SendResult = SendResultListener()
    private var text = ""
    /**
     * Default countdown length, set to 90000 ms by resetTimeout during setup and after each
     * countdown finishes.
     */
    private var timeoutMillis: Long = 0L

    /**
     * 开关监控器
     */
    private var enabledChecker: EnabledChecker? = null

    constructor(context: Context) : super(context) {
        setupViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews(context, attrs)
    }

    private fun setupViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.sms_code_input_layout, this, true)
        mCodeInputEditView = findViewById(R.id.codeInputEditView)
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView)
        try {
            val hintDrawable: String? = a.getString(R.styleable.CodeInputView_inputHint)
            findViewById<ClearImageEditText>(R.id.codeInputEditView).hint = hintDrawable
        } finally {
            a.recycle()
        }
        this.resetTimeout()
    }

    private fun resetTimeout() {
        timeoutMillis = 90000
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With no callback set, the click does nothing. Otherwise the button is disabled before
        // onSend, so a second tap cannot start another request while one is pending.
        findViewById<TextView>(R.id.smsCodeRequestView).setOnClickListener(OnClickListener { view ->
            if (null == sendCallback) {
                return@OnClickListener
            }
            sendEnabled = false
            this@SmsCodeInputView.updateSendButtonEnableStatus()
            sendCallback?.onSend(sendResultListener)
        })
    }

    /**
     * 倒计时
     */
    fun scheduleTimer(timeInMillis: Long) {
        sendEnabled = false
        this.updateSendButtonEnableStatus()
        // A non-positive length falls back to timeoutMillis, so scheduleTimer(0L) from onSuccess
        // runs for 90000 ms with 1000 ms ticks. getTimer cancels any earlier timer first.
        val timer = TimerManager.instance.getTimer(
            if (timeInMillis <= 0L) timeoutMillis else timeInMillis, 1000
        )
        timer.setCountCallback(object : SmsCountDownTimer.TickCallback {
            override fun onFinish() {
                sendEnabled = true
                this@SmsCodeInputView.updateSendButtonEnableStatus()
                findViewById<TextView>(R.id.smsCodeRequestView).text =
                    context.getText(R.string.resendCheckCode)
                resetTimeout()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, so 89500 ms left shows "89s".
                val leftSeconds = (millisUntilFinished / 1000).toInt()
                findViewById<TextView>(R.id.smsCodeRequestView).text = "${leftSeconds}s"
            }
        })
        timer.start()
    }

    fun setOnSendCallback(sendCallback: SendCallback?) {
        // A null argument is ignored, so this setter cannot clear an existing callback.
        if (null != sendCallback) {
            this.sendCallback = sendCallback
        }
    }

    fun updateSendButtonEnableStatus() {
        // A present checker returning false keeps the button disabled whatever sendEnabled says;
        // otherwise sendEnabled decides.
        if (null != enabledChecker && !enabledChecker!!.checkIsEnabled()) {
            findViewById<TextView>(R.id.smsCodeRequestView).isEnabled = false
            return
        }
        findViewById<TextView>(R.id.smsCodeRequestView).isEnabled = sendEnabled
    }

    interface EnabledChecker {
        fun checkIsEnabled(): Boolean
    }

    private inner class SendResultListener : SendResult {
        override fun onSuccess() {
            scheduleTimer(0L)
        }

        override fun onFail() {
            sendEnabled = true
            this@SmsCodeInputView.updateSendButtonEnableStatus()
        }
    }
}
