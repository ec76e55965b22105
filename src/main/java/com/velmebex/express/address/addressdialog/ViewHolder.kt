package com.velmebex.express.address.addressdialog

import android.widget.ImageView
import android.widget.TextView

/**
 * Holds a row's child views in its tag, so recycled rows skip findViewById.
 */
class ViewHolder {

    // Data holder for list view item view
    var textView: TextView? = null
    var imageViewCheckMark: ImageView? = null
}
