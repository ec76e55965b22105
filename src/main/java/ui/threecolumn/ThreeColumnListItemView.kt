/*
 * Builds a list row of three text columns and a trailing arrow by inflating a layout into this
 * LinearLayout. The construction arguments set each column's width share and whether the arrow
 * shows. setViewsStyle can restyle the columns after construction.
 */
package ui.threecolumn

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R

class ThreeColumnListItemView(
    context: Context,
    val columnOneWeight: Float,
    val columnTwoWeight: Float,
    val columnThreeWeight: Float,
    val arrowVisible: Boolean = true
) : LinearLayout(context) {

    /**
     * The constructor properties are already assigned when this block runs, so initViews can read
     * the weights and the arrow flag.
     */
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // attachToRoot is true, so the inflated views become children of this row, and
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.three_column_listitem_layout, this, true)
        // The weights are set by casting to LinearLayout.LayoutParams, so these TextViews must be
        // direct children of a LinearLayout or the cast throws.
        val columnOne = findViewById<TextView>(R.id.columnOne)
        val columnTwo = findViewById<TextView>(R.id.columnTwo)
        val columnThree = findViewById<TextView>(R.id.columnThree)
        (columnOne.layoutParams as LayoutParams).weight = columnOneWeight
        (columnTwo.layoutParams as LayoutParams).weight = columnTwoWeight
        (columnThree.layoutParams as LayoutParams).weight = columnThreeWeight

        val arrowView = findViewById<ImageView>(R.id.arrowView)
        arrowView.visibility = if (arrowVisible) {
            View.VISIBLE
        } else {
            // INVISIBLE still takes up layout space, so rows with and without an arrow keep the
            // same column widths.
            View.INVISIBLE
        }
    }

    /**
     * Applies the given text appearance style to all three columns.
     */
    fun setViewsStyle(style: Int) {
        // Each call looks the views up again by id and applies the same style resource to all of
        // them.
        findViewById<TextView>(R.id.columnOne).setTextAppearance(context, style)
        findViewById<TextView>(R.id.columnTwo).setTextAppearance(context, style)
        findViewById<TextView>(R.id.columnThree).setTextAppearance(context, style)
    }
}
