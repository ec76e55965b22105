/*
 * Runs a camera code scanner inside a fragment and hands the first decoded value to the
 * dealWithScanResult callback. When no callback is set, the value goes back to the activity as an
 * OK result instead. The scanner view is built in onViewPrepared, and each lifecycle callback
 * forwards to it. Companion state is shared by all instances: mWaitJsCall lets one result through
 * until resume() or onResume clears it, and instance lets the static resume() restart the latest
 * fragment's camera.
 */
package com.velmebex.express.web.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.web.R
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import databinding.WebScanCodeBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebScanCodeFragment : TitledFragment() {
    companion object {
        /**
         * Shared with ManualScanFragment, so typed and scanned codes arrive under the same extra
         * key.
         */
        const val RESULT_KEY = "web_scan_result"
        /**
         * Side of the square scan area in dp, converted to pixels in onViewPrepared.
         */
        const val SCAN_BOX_SIZE_DP: Int = 200
        /**
         * Holds the last fragment that ran onViewPrepared, until it is destroyed, so the static
         * resume() can reach its remote view.
         */
        private var instance: WebScanCodeFragment? = null

        // Set once a result was delivered; blocks further results until scanning resumes
        var mWaitJsCall: Boolean = false

        /**
         * Uses only the first scan's originalValue. The hint job is cancelled before the gate
         * check, so even a result dropped by mWaitJsCall stops the toast. The camera is paused
         * before delivery. With a callback set, the screen stays open and waits for resume().
         */
        private fun onScanResult(fragment: WebScanCodeFragment, hmsScans: Array<out HmsScan>?) {
            if (hmsScans.isNullOrEmpty()) {
                return
            }
            val f = hmsScans.firstOrNull() ?: return
            val result = f.originalValue ?: return
            fragment.job.cancel()
            if (mWaitJsCall) return

            mWaitJsCall = true
            fragment.remoteView.onPause()
            if (null != dealWithScanResult) {
                dealWithScanResult?.invoke(result)
            } else {
                fragment._mActivity.setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_KEY, result))
                fragment._mActivity.finish()
            }
        }

        private fun onBackClick(fragment: WebScanCodeFragment, view: View) {
            fragment.onBackPressedSupport()
        }

        /**
         * When set, scan results go here instead of finishing the activity. Being static, it
         * applies to every instance until it is reassigned.
         */
        var dealWithScanResult: ((String) -> Unit)? = null

        fun resume() {
            // Hops to the UI thread through the latest instance's activity. Does nothing when no
            // fragment is registered or it has no activity.
            instance?._mActivity?.runOnUiThread { resumeScanning() }
        }

        private fun resumeScanning() {
            val fragment = instance ?: return
            // The 2-second wait keeps the same code from being read again at once. The coroutine
            // belongs to the fragment's lifecycleScope, so it is dropped if the fragment is
            // destroyed first.
            fragment.lifecycleScope.launch {
                delay(2000)
                mWaitJsCall = false
                // A pause during the wait leaves the camera to onResume().
                if (fragment.isResumed) fragment.remoteView.onResume()
            }
        }
    }

    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var binding: WebScanCodeBinding? = null
    /**
     * Assigned in onViewPrepared. The lifecycle overrides below all read it, so any of them
     * running earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var remoteView: RemoteView

    // Shows a hint when nothing has been scanned after 15 seconds
    private val job: Job = lifecycleScope.launchWhenCreated {
        // The body waits until the lifecycle reaches CREATED. onScanResult cancels it, so the
        // toast appears only when nothing decodes before the delay ends.
        delay(15000)
        Toast.makeText(_mActivity, getString(R.string.scan_failed_try_to_close_and_re_open), Toast.LENGTH_LONG).show()
    }

    override fun getLayoutView(): View {
        WebScanCodeBinding.inflate(layoutInflater).let {
            binding = it
            return checkNotNull(it.root)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // With a fragment beneath it, the cancel result goes to that fragment and this one pops.
        // Otherwise the whole activity closes with RESULT_CANCELED.
        if (getPreFragment() != null) {
            setFragmentResult(Activity.RESULT_CANCELED, null)
            pop()
        } else {
            _mActivity.setResult(Activity.RESULT_CANCELED)
            _mActivity.finish()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView.onDestroy()
        // Clears instance only if it still points here, so a newer fragment registered by
        // onViewPrepared is kept.
        if (instance === this) instance = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        remoteView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reopens the result gate whenever the screen returns to the foreground, without the
        // 2-second wait that resume() applies.
        mWaitJsCall = false
        remoteView.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView.onStop()
    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        instance = this
        val density = resources.displayMetrics.density
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        val rect = Rect()
        // Centres a square scan box. With density 3.0 the side is 600 px, and on a 1080x2340
        // screen that gives left=240, right=840, top=870, bottom=1470. Halving uses integer
        // division, so a 525 px side yields a 524 px box.
        val scanBoxSize = (SCAN_BOX_SIZE_DP * density).toInt()
        rect.left = screenWidth / 2 - scanBoxSize / 2
        rect.right = screenWidth / 2 + scanBoxSize / 2
        rect.top = screenHeight / 2 - scanBoxSize / 2
        rect.bottom = screenHeight / 2 + scanBoxSize / 2
        remoteView =
            RemoteView.Builder().setContext(_mActivity).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE)
                .build()
        // Every scan callback goes through onScanResult, which applies the mWaitJsCall gate.
        remoteView.setOnResultCallback { onScanResult(this, it) }
        // onCreate receives the saved-state bundle before the view is added. onStart and onResume
        // follow later from the fragment's own callbacks.
        remoteView.onCreate(bundle)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding?.scanContainer?.addView(remoteView, params)
        remoteView.animate().start()
        binding?.titleBar?.back?.setOnClickListener { onBackClick(this, it) }
        job.start()
    }

}
