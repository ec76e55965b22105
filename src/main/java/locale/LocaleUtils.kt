package locale

import java.util.Locale

object LocaleUtils {

    /**
     * The locale as a BCP 47 tag for an Accept-Language header, e.g. "th-TH" or "en".
     */
    fun localeToBcp47Language(locale: Locale): String = locale.toLanguageTag()
}
