package com.velmebex.widget.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * FlowLayout whose children come from a TagAdapter. Tapping a tag toggles its selection (shown
 * through the tag view's selected state), then reports the selected positions and the tap. While
 * the layout is disabled, taps change nothing.
 */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FlowLayout(context, attrs, defStyle) {

    interface OnSelectListener {
        fun onSelected(selectPosSet: MutableSet<Int>)
    }

    fun interface OnTagClickListener {
        fun onTagClick(view: View, position: Int, parent: FlowLayout)
    }

    private val selected = LinkedHashSet<Int>()
    private var onSelectListener: OnSelectListener? = null
    private var onTagClickListener: OnTagClickListener? = null

    var adapter: TagAdapter<*>? = null
        set(value) {
            field?.onDataChanged = null
            field = value
            value?.onDataChanged = { changeAdapter() }
            changeAdapter()
        }

    val selectedList: Set<Int>
        get() = HashSet(selected)

    fun setOnSelectListener(listener: OnSelectListener) {
        onSelectListener = listener
    }

    fun setOnTagClickListener(listener: OnTagClickListener) {
        onTagClickListener = listener
    }

    private fun changeAdapter() {
        removeAllViews()
        selected.clear()
        val adapter = adapter ?: return
        @Suppress("UNCHECKED_CAST")
        adapter as TagAdapter<Any?>
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
        for (position in 0 until adapter.getCount()) {
            val tagView = adapter.getView(this, position, adapter.getItem(position))
            // Tags inflated without a parent carry no layout params, so they get a 5dp gap.
            val params = tagView.layoutParams?.let { generateLayoutParams(it) }
                ?: MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    setMargins(margin, margin, margin, margin)
                }
            tagView.isSelected = position in adapter.selectedList
            if (tagView.isSelected) selected.add(position)
            tagView.setOnClickListener { onTagTapped(it, position) }
            addView(tagView, params)
        }
    }

    private fun onTagTapped(tagView: View, position: Int) {
        if (!isEnabled) return
        if (!selected.remove(position)) selected.add(position)
        tagView.isSelected = position in selected
        onSelectListener?.onSelected(HashSet(selected))
        onTagClickListener?.onTagClick(tagView, position, this)
    }
}
