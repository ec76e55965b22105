package com.velmebex.express.app

import com.google.firebase.FirebaseApp

/**
 * The application under Robolectric (its Test<name> convention): on a device FirebaseInitProvider, a manifest
 * provider, starts FirebaseApp before Application.onCreate; Robolectric creates no manifest provider first
 * (robolectric/robolectric#8461), so this does what that provider does, then the app starts as it does.
 */
class TestVelmeBexApplication : VelmeBexApplication() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
