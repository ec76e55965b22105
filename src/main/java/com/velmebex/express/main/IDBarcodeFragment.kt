/*
 * Shows a scannable ID barcode screen that refreshes every minute. When the view is prepared it
 * sets the window to full brightness, wires the title bar's back button to finish the activity,
 * and starts a timer. The timer posts `refreshIDCode` to the main thread, which builds an ID
 * number from the cached user's `otp_token`. It shows that number as grouped text and renders it
 * as a Code 128 bitmap on a background dispatcher. The timer lives as long as the fragment and is
 * cancelled in `onDestroy`.
 */
package com.velmebex.express.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.services.MobileServices
import app.util.AddressOtpHelper
import app.util.OtpCodeGenerator
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.widget.titlebar.TitleBar
import com.google.android.apps.authenticator.IDNumberGenerator
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanBase
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

@AndroidEntryPoint
open class IDBarcodeFragment : IDBarcodeFragmentHiltBase() {
    /**
     * Runs its tasks on its own background thread, which is why the scheduled task posts back to a
     * view before touching the UI.
     */
    private val timer: Timer = Timer()

    @Inject
    lateinit var fcpForeignApi: FcpForeignApi

    @Inject
    lateinit var userCacheService: UserCacheService

    private fun onBackClick(view: View) {
        _mActivity.finish()
    }

    override fun getLayoutRes(): Int {
        return R.layout.id_number_barcode_layout
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val params = _mActivity.window.attributes
        // 设置亮度为1 即最亮 [0,1]
        params.screenBrightness = 1f
        _mActivity.window.attributes = params

        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener(this::onBackClick)
        // A delay of 0 makes the first refresh immediate, with later refreshes every 60,000 ms
        // (one minute).
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Posting through the title bar moves `refreshIDCode` onto the main thread; if the
                // view is gone, nothing is posted.
                view?.findViewById<TitleBar>(R.id.titleBar)?.post {
                    refreshIDCode()
                }
            }
        }, 0, 60_000)
        refreshPay()
    }

    /**
     * Empty hook that subclasses can override; it is called once at the end of `onViewPrepared`.
     */
    open fun refreshPay() {

    }

    private fun requestCreditPay() {
        if (_mActivity == null) return
        val activity = _mActivity ?: return
        fcpForeignApi.creditLatestPay(activity)
    }

    private fun refreshIDCode() {
        val idNumber: String? = generateIDNumber()
        val textView: TextView? = (view?.findViewById(R.id.barcodeNumber) as? TextView)
        textView?.text = run {
            idNumber?.let {
                val sb = StringBuilder()
                // Inserts two spaces after indices 3, 7 and 11 only; for example,
                // "1234567890123456" becomes "1234  5678  9012  3456".
                it.forEachIndexed { index, c ->
                    var str = if (index >= 0 && index < 12 && (index + 1) % 4 == 0) {
                        "$c  "
                    } else {
                        "$c"
                    }
                    sb.append(str)
                }
                // `run` yields the `StringBuilder` as the text; a null ID sets the text to null.
                sb
            }
        }
        // The text is already cleared by this point, so a null ID leaves an empty label and no new
        // barcode.
        idNumber ?: return
        lifecycleScope.launchWhenCreated {
            val imageView = view?.findViewById(R.id.barcodeImage) as? ImageView ?: return@launchWhenCreated
            // The sizes are read on the main thread before switching dispatchers, so the bitmap is
            // drawn at the view's measured size.
            val width = imageView.measuredWidth
            val height = imageView.measuredHeight
            val bitmap = withContext(Dispatchers.Default) {
                val optionsBuilder = HmsBuildBitmapOption.Creator().apply {
                    setBitmapMargin(0)
                    setBitmapColor(Color.BLACK)
                    setBitmapBackgroundColor(Color.WHITE)
                }
                val options = optionsBuilder.create()
                ScanUtil.buildBitmap(idNumber, HmsScanBase.CODE128_SCAN_TYPE, width, height, options)
            }
            // The view is looked up again after background work, and a null bitmap leaves the
            // previous image in place.
            bitmap?.let {
                (view?.findViewById(R.id.barcodeImage) as? ImageView)?.setImageBitmap(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the one-minute refresh; no further tasks run after this.
        timer.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected open fun generateIDNumber() : String? {
        val user = userCacheService.commonUser()
        val profile = user?.profile
        return if (profile != null) {
            // A missing token makes the whole function return null.
            profile.otp_token ?: return null
            // `AddressOtpHelper` is used only when HMS is present and GMS is absent; every other
            // case uses `OtpCodeGenerator`.
            val otpCode = if (MobileServices.isGmsAvailable() || !MobileServices.isHmsAvailable()) {
                OtpCodeGenerator.generateIDNumber(profile.otp_token!!, _mActivity.applicationContext)
            } else {
                AddressOtpHelper.generateIDNumber(profile.otp_token!!, _mActivity.applicationContext)
            }
            "${IDNumberGenerator.generateIDNumber(1, profile.id, otpCode)}$otpCode"
        } else {
            null
        }
    }
}
