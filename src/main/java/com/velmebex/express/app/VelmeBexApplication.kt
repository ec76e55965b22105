package com.velmebex.express.app

import dagger.hilt.android.HiltAndroidApp

/**
 * The application the manifest names. BaseVelmeBexApplication builds the root component
 * (DaggerVelmeBexApplicationComponent) and injects this class before ExpressApplication.onCreate
 * loads the config class named in the manifest meta-data.
 */
@HiltAndroidApp
open class VelmeBexApplication : BaseVelmeBexApplication()
