package home

import com.velmebex.core.fragment.TitledFragment

/**
 * Base of the main screen's record tab; the main screen switches it to its received or sent page.
 */
abstract class RecordFragment : TitledFragment() {
    abstract fun index2ReceivedFragment()

    abstract fun index2SentFragment()
}
