/*
 * Loads the app configuration class named in manifest meta-data and exposes it, plus the last
 * resumed activity, to the core library. It counts started activities to report foreground and
 * background transitions. Outside Online builds it overlays a draggable badge on each activity;
 * except in Training, tapping the badge picks a server, which is kept in envCode, persisted, and
 * applied by restarting the process.
 */
package com.velmebex.core.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.multidex.MultiDexApplication

import app.prefs.ProfileStore
import com.velmebex.express.ph.R

open class ExpressApplication : MultiDexApplication(), AppProvider {

    /**
     * Created on first access. If sApp is still null then, the meta-data lookup is skipped and the
     * default class is used, so onCreate sets sApp before touching mConfig. Any reflection
     * failure, such as a missing class or one not implementing the interface, becomes the
     * RuntimeException below.
     */
    val mConfig: AppConfigInterface by lazy {
        val applicationInfo =
            sApp?.packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        var className = applicationInfo?.metaData?.getString(APP_CONFIG_KEY)
        if (TextUtils.isEmpty(className)) {
            className = "com.velmebex.core.app.DefaultAppConfigImpl"
        }
        try {
            Class.forName(className!!).newInstance() as AppConfigInterface
        } catch (e: Exception) {
            throw RuntimeException("meta data '$APP_CONFIG_KEY' is required in AndroidManifest.xml")
        }
    }

    override fun getAppConfig(): AppConfigInterface {
        return mConfig
    }

    private var currentActivity: Activity? = null

    var mTopActivity: Activity?
        get() {
            return currentActivity
        }
        set(topActivity) {
            currentActivity = topActivity
        }

    override fun getTopActivity(): Activity? {
        return mTopActivity
    }

    override fun attachBaseContext(base: Context?) {
        // ProfileStore gets a context here, before any other setup, and is handed the application
        // again in onCreate.
        ProfileStore.injectContext(base)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        sApp = this
        AppContext.init(this)
        ProfileStore.injectContext(this)
        mConfig.config(this)

        // Only Develop builds read a persisted server choice; Training forces code 2, and other
        // types keep the default 0, which serverMode maps to ONLINE.
        if (mConfig.getEnvType() == BuildEnvType.Develop) {
            val env = ProfileStore.getCustomAppProfile("env")
            if (env != null) {
                envCode = env
            }
        } else if (mConfig.getEnvType() == BuildEnvType.Training) {
            envCode = "2"
        }

        this.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                if (mConfig.getEnvType() != BuildEnvType.Online) {
                    addDemoView(activity)
                }
            }

            override fun onActivityStarted(activity: Activity?) {
                // A started (0 to 1, onAppToFront), B started (2), A stopped (1), B stopped (0,
                // onAppToBackend): each transition fires once.
                if (count == 0) {
                    mConfig.onAppToFront(activity)
                }
                count++
            }

            override fun onActivityResumed(activity: Activity?) {
                mTopActivity = activity
            }

            override fun onActivityPaused(activity: Activity?) {
            }

            override fun onActivityStopped(activity: Activity?) {
                count--
                if (count == 0) {
                    mConfig.onAppToBackend(activity)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
                Log.e("Tag", activity.toString())
            }

            override fun onActivityDestroyed(activity: Activity?) {
            }

        })
    }

    override fun onTerminate() {
        super.onTerminate()
        mConfig.unConfig(this)
    }

    /**
     * Started minus stopped activities, shared by the lifecycle callbacks above.
     */
    var count = 0

    // 在页面上添加可拖动的服务器切换按钮
    fun addDemoView(activity: Activity?) {

        var view = activity?.findViewById<View>(android.R.id.content)

        // The badge is added only when the content root is a FrameLayout; post defers it until the
        // current creation step on the main thread has finished.
        if (view is FrameLayout) {

            if (activity != null) {
                view.post(Runnable {
                    addDemoButton(view, activity, this@ExpressApplication)
                })
            }
        }
    }

    /**
     * Lets the badge be dragged while still accepting taps: movement within clickLimit pixels of
     * the touch-down point counts as a tap, and anything further moves the view.
     */
    private inner class DragTouchListener(stackView: View, clickLimitValue: Int) :
        View.OnTouchListener {
        private val view: View
        private val clickLimit: Int
        private var downX = 0f
        private var downY = 0f
        private var offsetX = 0f
        private var offsetY = 0f
        private var dragging = false
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val x = event.rawX
            val y = event.rawY
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragging = true
                    downX = x
                    downY = y
                    // Keeps the grab point under the finger. For a view at x 500 touched at raw x
                    // 520, offsetX is -20, so a finger at 600 places the view at 580.
                    offsetX = view.x - event.rawX
                    offsetY = view.y - event.rawY
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    // dragging stays true only while every move is inside the slop on both axes;
                    // the first move outside clears it for the rest of the gesture.
                    if (Math.abs(x - downX) < clickLimit && Math.abs(y - downY) < clickLimit && dragging) {
                        dragging = true
                        return true
                    }
                    dragging = false
                    view.x = event.rawX + offsetX
                    view.y = event.rawY + offsetY
                    return true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // A click fires only if no move left the slop, so a drag that ends back near
                    // its start is not a tap.
                    if (x - downX < clickLimit && dragging) {
                        view.performClick()
                    }
                    return true
                }
                else -> return false
            }
        }

        init {
            this.view = stackView
            clickLimit = clickLimitValue
        }
    }

    companion object {

        /**
         * Meta-data name whose string value is the AppConfigInterface class to instantiate.
         */
        private const val APP_CONFIG_KEY = "com.velmebex.express.core.AppConfigImpClass"

        private var sApp: ExpressApplication? = null

        fun instance(): ExpressApplication {
            return sApp!!
        }

        /**
         * 0 online, 1 development, 2 training, matching both serverMode and the dialog's item
         * order.
         */
        private var envCode = "0"

        val serverMode: ServerMode get() {
            return when (envCode) {
                "1" -> {
                    ServerMode.DEVELOP
                }
                "2" -> {
                    ServerMode.TRAINING
                }
                else -> {
                    ServerMode.ONLINE
                }
            }
        }

        private fun addDemoButton(
            view: View,
            activity: Activity,
            application: ExpressApplication
        ) {
            val stackView = view as FrameLayout
            // The same tag is set on the badge below, so a repeat call for this content view adds
            // no duplicate.
            if (stackView.findViewWithTag<View>( 0x01000111) != null) {
                return
            }
            val demoView = ImageView(activity)
            demoView.setImageResource(if (application.mConfig.getEnvType() == BuildEnvType.Training) R.drawable.train_help  else R.drawable.fragmentation_help)
            val dip =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    18f,
                    activity.resources.displayMetrics
                ).toInt()
            // At density 2 the 18dp unit is 36px, giving a 72px square, 108px from the top and
            // 36px from the right, with a 9px tap slop.
            val layoutParams = FrameLayout.LayoutParams(2 * dip, 2 * dip)
            layoutParams.gravity = Gravity.END
            layoutParams.topMargin = 3 * dip
            layoutParams.rightMargin = dip
            demoView.layoutParams = layoutParams
            demoView.tag =
                0x01000111
            stackView.addView(demoView)
            demoView.setOnTouchListener(application.DragTouchListener(demoView, dip / 4))
            // Training badges can be dragged but get no click handler, so the server dialog never
            // opens there.
            if (application.mConfig.getEnvType() == BuildEnvType.Training) return
            demoView.setOnClickListener { v ->
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("Please select a server")
                // The star marks the current code; item positions 0, 1 and 2 equal the codes, so
                // which is stored directly.
                val options = arrayOf<CharSequence>(
                    "Online " + if (envCode == "0") "*" else "",
                    "Development " + if (envCode == "1") "*" else "",
                    "Training " + if (envCode == "2") "*" else ""
                )
                builder.setItems(options) { dialog, which ->
                    envCode =
                        which.toString()
                    // Stored under the key onCreate reads, so the choice outlives the restart in
                    // Develop builds.
                    ProfileStore.addCustomAppProfile(
                        "env",
                        which.toString()
                    )
                    AppConfigurator.init(sApp).withApiHost(
                        application.mConfig.getAppHostUrl()
                    )
                    // 重启应用以使用所选服务器
                    val intent =
                        instance().packageManager
                            .getLaunchIntentForPackage(
                                instance().packageName
                            )
                    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    instance().startActivity(intent)
                    // Killing the process after launching the entry activity forces a fresh
                    // onCreate, which reads envCode again.
                    Process.killProcess(Process.myPid())
                }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }
        }
    }

}
