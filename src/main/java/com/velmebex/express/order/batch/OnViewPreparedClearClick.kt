/*
 * When the clear prompt is confirmed, empties the fragment's list, refreshes the adapter and
 * returns the screen to its empty state.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.ph.R

class OnViewPreparedClearClick(private val fragment: BatchFragment) : (DialogInterface) -> Unit {
    override operator fun invoke(it: DialogInterface){
        fragment.mData.clear()
        // The adapter is given the same list, now empty, so every row disappears.
        fragment.mAdapter.updateData(fragment.mData)
        // requireView throws IllegalStateException if the fragment has no view, so the click must
        // happen while the view exists.
        fragment.requireView().findViewById<TextView>(R.id.fragment_batch_save_done).visibility = View.GONE
        fragment.requireView().findViewById<Button>(R.id._next).isEnabled = false
        fragment.requireView().findViewById<TextView>(R.id._clear).visibility = View.GONE
        // INVISIBLE keeps the list's space in the layout, unlike the GONE used above.
        fragment.requireView().findViewById<RecyclerView>(R.id._recy).visibility = View.INVISIBLE
    }
}
