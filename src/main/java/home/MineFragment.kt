package home

import com.velmebex.core.fragment.TitledFragment

/**
 * Base of the main screen's mine tab; the common-user and KA-user tabs each extend it.
 */
abstract class MineFragment : TitledFragment()
