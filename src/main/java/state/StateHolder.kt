package state

/**
 * The view state a fragment keeps aside (BaseFragment holds one, none by default).
 */
class StateHolder
