/*
 * Implements the material navigation contract by launching MaterialOrderActivity with an intent
 * extra, "fragment_class_name", that holds the canonical name of a fragment class. Both methods
 * follow one path: cast the context to a SupportActivity, take its top fragment, and start the
 * activity from that fragment's host activity.
 */
package com.velmebex.express.impl

import android.content.Context

import androidx.fragment.app.Fragment

import com.velmebex.express.ui.MaterialListFragment
import com.velmebex.express.ui.MaterialOrderActivity
import com.velmebex.express.ui.MaterialRecordListFragment

import javax.inject.Inject

import me.yokeyword.fragmentation.SupportActivity

import express.navigation.MaterialNavigator

import org.jetbrains.anko.startActivity

class MaterialActionImpl @Inject constructor(): MaterialNavigator {
    /**
     * Does nothing when the context is not a SupportActivity or its top fragment is not a
     * Fragment; requireActivity throws if that fragment is detached.
     */
    override fun orderMaterial(fragment: Context) {
        ((fragment as? SupportActivity)?.topFragment as? Fragment)?.let {
            it.requireActivity().startActivity<MaterialOrderActivity>(
                Pair(
                    "fragment_class_name",
                    MaterialListFragment::class.java.canonicalName
                )
            )
        }
    }
    override fun materialRecord(fragment: Context) {
        ((fragment as? SupportActivity)?.topFragment as? Fragment)?.let {
            it.requireActivity().startActivity<MaterialOrderActivity>(
                Pair(
                    "fragment_class_name",
                    MaterialRecordListFragment::class.java.canonicalName
                )
            )
        }
    }
}
