package home

import com.velmebex.core.fragment.TitledFragment

/**
 * Base of the main screen's deliver tab; the common-user and KA-user tabs each extend it.
 */
abstract class DeliverFragment : TitledFragment()
