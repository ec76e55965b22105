package home

import com.velmebex.core.fragment.TitledFragment

/**
 * Base of the main screen's home tab; the common-user and KA-user home tabs each extend it. The
 * main screen's shortcuts open these pages of the tab.
 */
abstract class HomeFragment2 : TitledFragment() {
    abstract fun scanPage()

    abstract fun barCodePage()

    abstract fun branches()

    abstract fun callCenter()
}
