/*
 * Generic host activity: the caller names a fragment class and an optional argument bundle in the
 * Intent, and the activity instantiates that fragment as its root. Touch events reach the top
 * fragment before the activity's own views.
 */
package com.velmebex.core.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import com.velmebex.core.fragment.ExpressFragment

/**
 * 根据 Intent 中的类名加载根 Fragment 的 Activity
 */
open class ShellActivity : BaseActivity() {

    companion object {
        const val FRAGMENT_KEY = "fragment_class_name"
        const val PARAMS_KEY = "params"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The top ExpressFragment sees each touch first; returning true consumes it here.
        if (getTopFragment() is ExpressFragment) {
            val titledFragment = getTopFragment() as ExpressFragment
            if (titledFragment.dispatchTouchEvent(ev)) return true
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The assignment replaces any other system UI flags. It runs before super so it is in
        // place before the root fragment loads.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //将状态栏图标颜色和字体颜色设置为暗色
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        super.onCreate(savedInstanceState)
    }


    override fun setRootFragment(): ExpressFragment {
        val fragmentClassName: String? = intent.getStringExtra(FRAGMENT_KEY)
        if (TextUtils.isEmpty(fragmentClassName)) {
            throw RuntimeException("fragment class must not nul")
        } else {
            // Reflection needs a public no-argument constructor; a missing class or one that is
            // not an ExpressFragment makes this throw and stops the activity.
            val fragment =
                Class.forName(fragmentClassName!!).newInstance() as ExpressFragment

            val bundle = intent.getBundleExtra(PARAMS_KEY)
            if (bundle != null) {
                fragment.arguments = bundle
            }

            return fragment
        }
    }
}
