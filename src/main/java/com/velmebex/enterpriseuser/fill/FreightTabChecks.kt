package com.velmebex.enterpriseuser.fill

import com.velmebex.widget.speed.FreightTabLayout

/** The tab's check state as the fill form's callbacks set and read it. */
internal var FreightTabLayout.check: Boolean
    get() = isChecked()
    set(value) = setCheck(value)
