package com.velmebex.core.fragment

/** The name the shell activities use for the root fragment type, TitledFragment. */
typealias ExpressFragment = TitledFragment
