/*
 * Wraps the activity's context through the language store before anything else attaches. On a
 * fresh start, it places a root fragment from setRootFragment into the window's content area. When
 * setRootFragment returns null, as it does here, the activity finishes rather than showing an
 * empty window.
 */
package com.velmebex.core.activity

import android.content.Context
import android.os.Bundle

import com.velmebex.core.fragment.ExpressFragment

import language.LanguageStore

import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment

open class BaseActivity : SupportActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(getNewBase(newBase))
    }

    //重新选文语言
    open fun getNewBase(newBase: Context): Context? = LanguageStore.setLocal(newBase, LanguageStore.getLocal())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the earlier fragments itself, so returning
        // here avoids stacking a second root fragment on top of them.
        if (savedInstanceState != null) {
            return
        }
        initContainer(savedInstanceState)
    }

    open fun initContainer(savedInstanceState: Bundle?) {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)

        if (fragment is SupportFragment) {
            val rootFragment: SupportFragment? = fragment
            rootFragment!!.replaceFragment(setRootFragment(), false)
        } else {

            savedInstanceState ?: loadRootFragment()
        }
    }

    open fun loadRootFragment() {
        val rootFragment = setRootFragment()
        if (rootFragment == null) {
            finish()
            return
        }
        loadRootFragment(android.R.id.content, rootFragment)
    }

    protected open fun setRootFragment(): ExpressFragment? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
        System.runFinalization()
    }

}
