package com.velmebex.core.app

/**
 * Keys of the configuration map that AppConfigurator fills (AppConfig2 stores them by name).
 */
enum class ConfigType {
    CONFIG_READY,
    HANDLER,
    API_HOST,
    APPLICATION_CONTEXT,
    INTERCEPTOR,
    NETWORKINTERCEPTOR,
    LOADER_DELAYED
}
