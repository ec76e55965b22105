/*
 * Tests TagFlowLayout with a three-tag adapter. Taps toggle a tag's selection, report the whole
 * chosen set to onSelected and the tapped position to the click listener. A preset selection or a
 * disabled layout reports nothing.
 */
package com.velmebex.widget.flowlayout

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TagFlowLayoutTest {

    private val layout = TagFlowLayout(RuntimeEnvironment.getApplication())
    private val adapter = object : TagAdapter<String>(listOf("Fragile", "Urgent", "Call first")) {
        override fun getView(parent: FlowLayout, position: Int, t: String): View =
            TextView(parent.context).apply { text = t }
    }
    private val reports = mutableListOf<Set<Int>>()
    private val clicks = mutableListOf<Int>()

    init {
        layout.adapter = adapter
        layout.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>) {
                // The set is copied so each entry keeps the selection as it was at that call, even
                // if the same set object is passed again.
                reports += selectPosSet.toSet()
            }
        })
        layout.setOnTagClickListener { _, position, _ -> clicks += position }
    }

    @Test
    fun tappingTagsTogglesTheirSelectionAndReportsTheChosenPositions() {
        layout.getChildAt(0).performClick()
        layout.getChildAt(2).performClick()
        layout.getChildAt(0).performClick()

        // Trace: tapping 0 gives {0}, tapping 2 gives {0, 2}, and tapping 0 again deselects it to
        // {2}. The click listener sees every tap, including the one that deselects.
        assertEquals(listOf(setOf(0), setOf(0, 2), setOf(2)), reports)
        assertEquals(listOf(0, 2, 0), clicks)
        assertFalse(layout.getChildAt(0).isSelected)
        assertTrue(layout.getChildAt(2).isSelected)
        assertEquals(setOf(2), layout.selectedList)
    }

    @Test
    fun presetSelectionShowsQuietlyAndADisabledLayoutKeepsIt() {
        // Setting the adapter's selectedList marks the child as selected without calling
        // onSelected, as the empty reports list at the end shows.
        adapter.selectedList = hashSetOf(1)
        assertTrue(layout.getChildAt(1).isSelected)

        // Once the layout is disabled, taps neither toggle nor report: tag 1 stays selected and
        // tag 2 stays unselected.
        layout.isEnabled = false
        layout.getChildAt(1).performClick()
        layout.getChildAt(2).performClick()

        assertTrue(layout.getChildAt(1).isSelected)
        assertFalse(layout.getChildAt(2).isSelected)
        assertEquals(emptyList<Set<Int>>(), reports)
    }
}
