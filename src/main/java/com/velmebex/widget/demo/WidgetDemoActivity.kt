/*
 * Activity that shows sample usages of ThreeColumnListItemView by appending views to the
 * pageContainer LinearLayout, in order: a description line, then two small tables. Each table is a
 * header row built with a trailing false argument and restyled through setViewsStyle, followed by
 * two data rows built without it. Every row in a table repeats the same three width values so the
 * columns line up. Cells in any row are reached through the shared ids columnOne, columnTwo and
 * columnThree.
 */
package com.velmebex.widget.demo

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.velmebex.express.ph.R
import ui.threecolumn.ThreeColumnListItemView

class WidgetDemoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_demo)

        val demoText = TextView(this).apply {
            text = "我是流式布局的的使用案例"
            isClickable = true // 设置为可点击
            setOnClickListener { view ->
                onDemoTextClick(view)
            }
        }
        val description = TextView(this).apply {
            text = "列表itemview控件,分割线暂时没事例额，由具体业务recyleview提供"
        }
        // The description is added before any row, so it sits at the top of the container.
        findViewById<LinearLayout>(R.id.pageContainer).addView(description)

        val one = R.id.columnOne
        val two = R.id.columnTwo
        val three = R.id.columnThree
        // The first table's widths are 125, 80 and 127, one per column; all three of its rows
        // repeat these values.
        val multi = ThreeColumnListItemView(this, 125f, 80f, 127f, false)
        multi.findViewById<TextView>(one).text = "运单号"
        multi.findViewById<TextView>(two).text = "重量(KG)"
        multi.findViewById<TextView>(three).text = "揽收员"
        multi.setViewsStyle(R.style.text_14sp_3130)
        findViewById<LinearLayout>(R.id.pageContainer).addView(multi)
        // The cast only works after addView, because a LinearLayout gives the child
        // LinearLayout.LayoutParams when it is added; layoutParams is not set before that. The
        // margin is in pixels.
        val multiParams = multi.layoutParams as LinearLayout.LayoutParams
        multiParams.topMargin = 10

        val first = ThreeColumnListItemView(this, 125f, 80f, 127f)
        first.findViewById<TextView>(one).text = "465758999"
        first.findViewById<TextView>(two).text = "2"
        // Only the weight column of this data row gets the override colour; the other cells keep
        // the row's default styling.
        first.findViewById<TextView>(two).setTextColor(resources.getColor(R.color.color_169b))
        first.findViewById<TextView>(three).text = "李小华"
        findViewById<LinearLayout>(R.id.pageContainer).addView(first)

        val second = ThreeColumnListItemView(this, 125f, 80f, 127f)
        second.findViewById<TextView>(one).text = "465758999"
        second.findViewById<TextView>(two).text = "2"
        second.findViewById<TextView>(two).setTextColor(resources.getColor(R.color.color_169b))
        second.findViewById<TextView>(three).text = "李小华"
        findViewById<LinearLayout>(R.id.pageContainer).addView(second)

        // The second table uses different widths, 88, 91 and 148, which total 327 against 332 for
        // the first table.
        val firstTwo = ThreeColumnListItemView(this, 88f, 91f, 148f, false)
        firstTwo.findViewById<TextView>(one).text = "运单号"
        firstTwo.findViewById<TextView>(two).text = "产品类型"
        firstTwo.findViewById<TextView>(three).text = "详细地址"
        firstTwo.setViewsStyle(R.style.text_14sp_3130)
        findViewById<LinearLayout>(R.id.pageContainer).addView(firstTwo)
        val firstTwoParams = firstTwo.layoutParams as LinearLayout.LayoutParams
        // The same 10-pixel top margin separates this header from the rows of the first table.
        firstTwoParams.topMargin = 10

        val secondTwo = ThreeColumnListItemView(this, 88f, 91f, 148f)
        secondTwo.findViewById<TextView>(one).text = "465758999"
        secondTwo.findViewById<TextView>(two).text = "次日达"
        secondTwo.findViewById<TextView>(three).text = "清迈市xxx府xxx区xx街道"
        findViewById<LinearLayout>(R.id.pageContainer).addView(secondTwo)

        val thirdTwo = ThreeColumnListItemView(this, 88f, 91f, 148f)
        thirdTwo.findViewById<TextView>(one).text = "465758999"
        thirdTwo.findViewById<TextView>(two).text = "次日达"
        thirdTwo.findViewById<TextView>(three).text = "清迈市xxx府xxx区xx街道"
        findViewById<LinearLayout>(R.id.pageContainer).addView(thirdTwo)
    }

    private fun onDemoTextClick(view: View) {

    }

}
