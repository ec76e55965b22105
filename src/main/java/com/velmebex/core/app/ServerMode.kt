package com.velmebex.core.app

/**
 * The server the app talks to; ExpressApplication maps envCode "0", "1" and "2" to these.
 */
enum class ServerMode {
    ONLINE,
    TRAINING,
    DEVELOP
}
