package language

import android.content.Context
import android.content.res.Configuration
import app.prefs.ProfileStore
import java.util.Locale

/**
 * The app's chosen language, kept in the app's profile store. Until one is chosen it is the
 * device's locale.
 */
object LanguageStore {

    private const val KEY_LOCALE = "app_language"

    fun getLocal(): Locale {
        val tag = ProfileStore.getCustomAppProfile(KEY_LOCALE)
        return if (tag.isNullOrEmpty()) Locale.getDefault() else Locale.forLanguageTag(tag)
    }

    /**
     * Stores [locale] as the app's language, applies it to [context]'s resources and returns a
     * context configured with it (for attachBaseContext).
     */
    fun setLocal(context: Context, locale: Locale): Context {
        ProfileStore.addCustomAppProfile(KEY_LOCALE, locale.toLanguageTag())
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
