/*
 * Inflates a contact row with a tag, a name line, an address, a region, a right-side icon and an
 * area view named otherView, then lets callers fill in the text and attach two click handlers.
 * Construction runs init, which binds the child views, sets the tag from the two open hooks, and
 * uses the showRight attribute to show or hide the icon. setClickLister and updateViews rely on
 * the views that init has already bound.
 */
package com.velmebex.widget.contacts

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.velmebex.express.ph.R

open class UniversalSendContactsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var mContactTag: TextView
    lateinit var mContactName: TextView
    lateinit var mContactAddress: TextView
    lateinit var mContactsRegion: TextView
    lateinit var mContactRight: AppCompatImageView
    lateinit var otherView: View

    /**
     * This is read once during construction, before any subclass properties are set, so an
     * override should return a fixed resource id.
     */
    open fun contactsTag(): Int = R.string.send

    open fun contactsBg(): Int = R.drawable.circle_0190fd_bg

    constructor(context: Context) : this(context, null)


    /**
     * Both constructors reach this block, so every instance binds its views before any lateinit
     * field is read.
     */
    init {
        init(context, attrs)
    }


    @SuppressLint("WrongViewCast")
    fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_universal_contacts_layout, this, true)
        mContactTag = findViewById(R.id.send_tag)
        mContactName = findViewById(R.id.contact_name)
        mContactAddress = findViewById(R.id.contact_address)
        mContactsRegion = findViewById(R.id.contact_region)
        mContactRight = findViewById(R.id.contact_right)
        otherView = findViewById(R.id.otherView)
        mContactTag.setText(contactsTag())
        mContactTag.setBackgroundResource(contactsBg())
        var array: TypedArray? = null
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.UniversalContactsView)
            if (array != null) {
                // The attribute defaults to true, so the icon stays visible unless the layout sets
                // it to false.
                val showRight = array.getBoolean(R.styleable.UniversalContactsView_showRight, true)
                mContactRight.visibility = if (showRight) View.VISIBLE else View.GONE
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            array?.recycle()
        }
    }

    /**
     * 联系人选择左侧右边按钮点击--编辑联系人
     * 整段区域点击-事件--选择联系人
     */
    fun setClickLister(callback: () -> Unit, otherLister: (() -> Unit)?) {
        // The icon runs callback. otherView runs otherLister, and a null otherLister makes that
        // click do nothing.
        mContactRight.setOnClickListener {
            callback()
        }
        otherView.setOnClickListener {
            otherLister?.invoke()
        }
    }


    fun updateViews(name: String, number: String = "", address: String = "", contactsRegion: String? = "") {
        // For example, name "Ana" with number "0917" shows "Ana\t0917", and an empty number shows
        // the name alone.
        mContactName.text = if (number.isEmpty()) "$name" else "$name\t$number"
        mContactAddress.text = "$address"
        mContactsRegion.text = contactsRegion ?: ""
    }


}
