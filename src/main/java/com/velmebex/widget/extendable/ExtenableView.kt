/*
 * Builds a collapsible text panel by inflating a layout with a text view and a check box, then
 * filling the text from HTML and reading two tip labels and a collapsed height from the extendable
 * attributes. A ConstraintSet is cloned once after inflation and reused for every height change.
 * Each check-box click flips between the collapsed height and wrap_content with an animated
 * transition, and isSelected records which state is showing. initView runs from init before
 * onFinishInflate, which must happen because onFinishInflate reads resetHeight.
 */
package com.velmebex.widget.extendable

import android.content.Context
import android.os.Build
import android.text.Html
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.velmebex.express.ph.R
import kotlin.properties.Delegates

@RequiresApi(Build.VERSION_CODES.KITKAT)
class ExtenableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Each state change edits only the text view's height in this set and reapplies it, so other
     * constraints from the layout file stay as cloned.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Collapsed height in pixels; the notNull delegate throws IllegalStateException if it is read
     * before initView assigns it.
     */
    private var resetHeight: Int by Delegates.notNull()
    /**
     * Check-box labels for the collapsed and expanded states; each is null when its attribute is
     * absent.
     */
    private var closedTextTips: String? = null
    private var openedTextTips: String? = null

    // Collapses the text back to resetHeight when expanded, otherwise expands it to wrap its content.
    private fun toggleExpanded(extenableView: ExtenableView, view: View) {
        if (extenableView.isSelected) {
            // Starting the transition before applyTo animates the height change instead of
            // jumping.
            TransitionManager.beginDelayedTransition(extenableView)
            extenableView.constraintSet.constrainHeight(
                (extenableView.findViewById(R.id._text) as TextView).id,
                extenableView.resetHeight
            )
            (extenableView.findViewById(R.id._tips) as CheckBox).text =
                extenableView.closedTextTips
            extenableView.constraintSet.applyTo(extenableView)
            // isSelected serves as the expanded flag that the next click reads.
            extenableView.isSelected = false
        } else {
            TransitionManager.beginDelayedTransition(extenableView)
            extenableView.constraintSet.constrainHeight(
                (extenableView.findViewById(R.id._text) as TextView).id,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            (extenableView.findViewById(R.id._tips) as CheckBox).text =
                extenableView.openedTextTips
            extenableView.constraintSet.applyTo(extenableView)
            extenableView.isSelected = true
        }
    }

    init {
        initView(attrs)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun initView(attrs: AttributeSet?) {
        // Attaching to this makes the children findable by id on this view, and the clone below
        // must follow inflation so the set knows them.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.extendable_view, this, true)
        constraintSet.clone(this)
        context.obtainStyledAttributes(attrs, R.styleable.extendable)?.run {
            try {
                (view.findViewById(R.id._text) as TextView).text =
                    Html.fromHtml(getString(R.styleable.extendable_extendable_text))
                closedTextTips =
                    getString(R.styleable.extendable_extendable_closed_text_tips)
                openedTextTips =
                    getString(R.styleable.extendable_extendable_opened_text_tips)
                // Defaults to 0 when the attribute is missing, which collapses the text to no
                // height.
                resetHeight =
                    getDimensionPixelOffset(R.styleable.extendable_extendable_miniHeight, 0)
            } finally {
                // Recycling in finally releases the typed array even if a read throws.
                recycle()
            }
        }

        (view.findViewById(R.id._tips) as CheckBox).setOnClickListener { toggleExpanded(this,it) }
    }

    /**
     * The framework calls this only for views inflated from XML, and it puts the view in the
     * collapsed state with the closed label.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        constraintSet.constrainHeight(
            (findViewById(R.id._text) as TextView).id,
            resetHeight
        )
        (findViewById(R.id._tips) as CheckBox).text =
            closedTextTips
        constraintSet.applyTo(this@ExtenableView)
        isSelected = false
    }

}
