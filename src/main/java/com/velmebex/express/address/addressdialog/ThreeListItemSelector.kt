/*
 * Runs a picker that steps through up to three nested lists in one ListView, swapping the adapter
 * as the user moves between three tabs. updateListAdapter must come first: it stores the adapters
 * and loads the first level in the background. Each item click stores its row in the shared
 * ListIndexHolder indexes. The click then either fills the next adapter and moves to that tab, or
 * reports the chosen items and clears the indexes.
 */
package com.velmebex.express.address.addressdialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.velmebex.configuration.api.data.NamedItemData
import com.velmebex.express.ph.R
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ThreeListItemSelector<F : NamedItemData, S : NamedItemData, T : NamedItemData> (context: Context) :
        AdapterView.OnItemClickListener {

    /**
     * Gets one item per level, null where the index is unset or the adapter is empty; while this
     * is null nothing is reported and the indexes are not cleared.
     */
    var onItemSelectedListener: ((F?, S?, T?) -> Unit)? = null

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.address_selector, null)
    private val progressBar: ProgressBar = rootView.findViewById(R.id.progressbar)
    private val listView: ListView = rootView.findViewById<UninterceptableListView>(R.id.listview)
    private val indicator: View = rootView.findViewById(R.id.indicator)

    private val firstTextView: TextView = rootView.findViewById(R.id.textViewFirst)
    private val secondTextView: TextView = rootView.findViewById(R.id.textViewSecond)
    private val thirdTextView: TextView = rootView.findViewById(R.id.textViewThird)

    /**
     * A null adapter removes that level, so a click on the level above finishes the selection
     * instead of opening it.
     */
    private var firstAdapter: BaseItemAdapter<F>? = null
    private var secondAdapter: BaseItemAdapter<S>? = null
    private var thirdAdapter: BaseItemAdapter<T>? = null


    private var currentTab = TAB_FIRST

    init {
        bindTabClicks()
        updateIndicator()
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun createIndicatorAnimation(tab: TextView): AnimatorSet {
        // Slides the indicator to the tab's x and resizes it to the tab's measured width together,
        // so the tab must already be laid out.
        val transAnim = ObjectAnimator.ofFloat(indicator, "X", indicator.x, tab.x)
        val params = indicator.layoutParams
        val widthAnim = ValueAnimator.ofInt(params.width, tab.measuredWidth)
        widthAnim.addUpdateListener { animation -> updateIndicatorWidth(params, animation) }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = FastOutSlowInInterpolator()
        animatorSet.playTogether(transAnim, widthAnim)
        return animatorSet
    }

    private fun updateIndicatorWidth(params: ViewGroup.LayoutParams, animation: ValueAnimator) {
        params.width = animation.animatedValue as Int
        indicator.layoutParams = params
    }

    private fun dispatchSelection() {
        onItemSelectedListener?.let {

            // Each level yields null when its index is unset or its adapter is empty; a set index
            // expects its adapter to exist.
            val first = if (ListIndexHolder.firstListIndex != INDEX_INVALID) {
                if (firstAdapter!!.count != 0) {
                    firstAdapter!!.getItem(ListIndexHolder.firstListIndex)
                } else {
                    null
                }
            } else {
                null
            }
            val second =if (ListIndexHolder.secondListIndex != INDEX_INVALID) {
                if (secondAdapter!!.count != 0) {
                    secondAdapter!!.getItem(ListIndexHolder.secondListIndex)
                } else {
                    null
                }
            } else { null }
            val third =if (ListIndexHolder.thirdListIndex != INDEX_INVALID) {
                if (thirdAdapter!!.count != 0) {
                    thirdAdapter!!.getItem(ListIndexHolder.thirdListIndex)
                } else {
                    null
                }
            } else {null}
                       // The listener runs before the reset, so the indexes are cleared only after
                       // the result is delivered, and no row stays checked.
                       it.invoke(first, second, third)
            //重置
            ListIndexHolder.firstListIndex = INDEX_INVALID
            ListIndexHolder.secondListIndex = INDEX_INVALID
            ListIndexHolder.thirdListIndex = INDEX_INVALID
        }
    }

    private fun bindTabClicks() {
        firstTextView.setOnClickListener { v -> onFirstTabClicked(v) }
        secondTextView.setOnClickListener { v -> onSecondTabClicked(v) }
        thirdTextView.setOnClickListener { v -> onThirdTabClicked(v) }
        listView.onItemClickListener = this
    }

    private fun onFirstTabClicked(view: View) {
        currentTab = TAB_FIRST
        listView.adapter = firstAdapter
        if (ListIndexHolder.firstListIndex != INDEX_INVALID) {
            listView.setSelection(ListIndexHolder.firstListIndex)
        }
        updateTabVisibility()
        updateIndicator()
    }

    private fun onSecondTabClicked(view: View) {

        currentTab = TAB_SECOND
        listView.adapter = secondAdapter
        if (ListIndexHolder.secondListIndex != INDEX_INVALID) {
            listView.setSelection(ListIndexHolder.secondListIndex)
        }
        updateTabVisibility()
        updateIndicator()
    }


    private fun onThirdTabClicked(view: View) {
        currentTab = TAB_THIRD
        listView.adapter = thirdAdapter
        if (ListIndexHolder.thirdListIndex != INDEX_INVALID) {
            listView.setSelection(ListIndexHolder.thirdListIndex)
        }
        updateTabVisibility()
        updateIndicator()
    }

    private fun initViewWithFirstAdapter() {
        progressBar.visibility= View.VISIBLE
        // The source is read off the UI thread, and the progress bar and list are touched only
        // inside uiThread; a null source leaves the bar visible and the list unchanged.
        doAsync {
            val listSourceData = firstAdapter?.getListSourceData()
            if (listSourceData != null) {
                uiThread {
                    progressBar.visibility = View.GONE
                    listView.adapter = firstAdapter
                    firstAdapter?.updateListData(listSourceData  as ArrayList<F>)
                }
            }
        }

    }

    private fun updateIndicator() {
        // Posting defers the animation to a later pass on the UI thread rather than running it
        // inside the click or the constructor, when tab positions may not be measured yet.
        rootView.post { this.animateIndicatorToCurrentTab() }
    }

    private fun animateIndicatorToCurrentTab() {
        if (currentTab == TAB_FIRST) {
            createIndicatorAnimation(firstTextView).start()
        } else if (currentTab == TAB_SECOND) {
            createIndicatorAnimation(secondTextView).start()
        } else if (currentTab == TAB_THIRD) {
            createIndicatorAnimation(thirdTextView).start()
        }
    }

    private fun updateProgressVisibility() {
        // The bar shows whenever the current list is empty, for example after moving to a level
        // whose child list had no items.
        progressBar.visibility = if (listView.adapter.count > 0) View.GONE else View.VISIBLE
    }

    private fun updateTabVisibility() {
        // A tab shows only if its adapter exists and holds items; the current tab is disabled, so
        // clicking it again does nothing.
        firstTextView.visibility = if (firstAdapter != null && firstAdapter!!.count != 0) View.VISIBLE else View.GONE
        secondTextView.visibility = if (secondAdapter != null && secondAdapter!!.count != 0) View.VISIBLE else View.GONE
        thirdTextView.visibility = if (thirdAdapter != null && thirdAdapter!!.count != 0) View.VISIBLE else View.GONE
        firstTextView.isEnabled = currentTab != TAB_FIRST
        secondTextView.isEnabled = currentTab != TAB_SECOND
        thirdTextView.isEnabled = currentTab != TAB_THIRD
    }
    /**
     * A click records its row, clears the deeper indexes and resets the deeper tab labels to
     * prompts. The item's child list then fills the next level and switches to it. With no child
     * list or no next adapter, the selection is dispatched instead.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

        when (currentTab) {
            TAB_FIRST -> {
               firstAdapter?.let {
                   firstTextView.text = it.getItem(position).name
                   secondTextView.text = view.resources.getString(R.string.please_select_city)
                   thirdTextView.text = view.resources.getString(R.string.please_select_district)

                   ListIndexHolder.firstListIndex = position
                   ListIndexHolder.secondListIndex = INDEX_INVALID
                   ListIndexHolder.thirdListIndex = INDEX_INVALID
                   it.notifyDataSetChanged()
                   // Example: clicking row 2 on the first tab sets the first index to 2 and the
                   // others to -1, then loads that item's child list into the second adapter. A
                   // null child list, as postcodes return, dispatches at once.
                   val subList: List<S>? = it.getSubListData(position) as List<S>?

                   //处理特殊情况，邮编
                   if (subList != null) {
                       // The elvis branch runs only when secondAdapter is null, because the let
                       // block returns Unit; an empty child list still moves to the second tab.
                       secondAdapter?.let {
                           it.updateListData(subList)
                           listView.adapter = secondAdapter
                           currentTab = TAB_SECOND }
                               ?: dispatchSelection()

                   } else {
                       dispatchSelection()
                   }
               }
            }
            TAB_SECOND -> {
                secondAdapter?.let {
                    secondTextView.text = it.getItem(position).name
                    thirdTextView.text = view.resources.getString(R.string.please_select_district)
                    ListIndexHolder.secondListIndex = position
                    ListIndexHolder.thirdListIndex = INDEX_INVALID
                    it.notifyDataSetChanged()
                    // Same step one level down: a null child list or a missing third adapter
                    // dispatches with only the first two choices.
                    val subList = it.getSubListData(position) as List<T>?

                    if (subList != null) {
                        thirdAdapter?.let {
                            it.updateListData(subList)
                            listView.adapter = thirdAdapter
                            currentTab = TAB_THIRD }
                                ?: dispatchSelection()

                    } else {
                        dispatchSelection()
                    }
                }
            }
            TAB_THIRD -> {
                thirdAdapter?.let {
                    thirdTextView.text = it.getItem(position).name
                    ListIndexHolder.thirdListIndex = position
                    it.notifyDataSetChanged()
                    dispatchSelection()
                }
            }
        }
        // Runs after every branch so tab visibility, the progress bar and the indicator match
        // whichever tab is now current.
        updateTabVisibility()
        updateProgressVisibility()
        updateIndicator()
    }

    /**
     * Replaces all three adapters and reloads the first level; indexes and the current tab are
     * left unchanged.
     */
    fun updateListAdapter(firstAdapter: BaseItemAdapter<F>?, secondAdapter: BaseItemAdapter<S>?, thirdAdapter: BaseItemAdapter<T>?) {
        this.firstAdapter = firstAdapter
        this.secondAdapter = secondAdapter
        this.thirdAdapter = thirdAdapter
        initViewWithFirstAdapter()
    }

    fun getView(): View {
        return rootView
    }

    companion object {

        /**
         * Marks an unset index in the shared ListIndexHolder fields; rows are checked and items
         * read only when an index differs from it.
         */
        val INDEX_INVALID = -1

        private val TAB_FIRST = 0
        private val TAB_SECOND = 1
        private val TAB_THIRD = 2
    }
}
