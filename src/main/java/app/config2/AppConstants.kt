package app.config2

/**
 * Const vals are inlined at each use site, so changing one requires recompiling every module that
 * reads them.
 */
object AppConstants {
    
    /**
     * Country Code
     */
    const val countryCode = "PH"
    
    /**
     * Support Phone Number
     */
    const val supportPhone = "02-5550-0100"
    
    /**
     * Auto Retry
     */
    const val autoRetry = true
    
    /**
     * Offline Mode
     */
    const val offlineMode = false
    
    /**
     * Max Page Size
     */
    const val maxPageSize = 50000
    
    /**
     * Enable Analytics
     */
    const val enableAnalytics = false
    
    /**
     * Skip Version Check
     */
    const val skipVersionCheck = false
    
    /**
     * Max List Size
     */
    const val maxListSize = 50000
}
