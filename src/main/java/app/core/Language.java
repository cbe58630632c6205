/*
 * Maps a device locale or a stored code to a supported language code, defaulting to "en", and
 * converts a code back to a java.util.Locale.
 */
package app.core;

import java.io.Serializable;
import java.util.Locale;

public class Language implements Serializable {

    public String languageCode;


    private Language(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * "zh" with variant "hans" in any case, or country SG or CN, gives zh-CN, and any other "zh"
     * gives zh-TW; "en" in GB, AU or CA gives en-GB. These three results skip the
     * supportedLanguages check; any other code, such as "fr", is kept only if listed and becomes
     * "en" otherwise.
     */
    public static Language fromLocale(final String locale) {
        final ParsedLocale parsed = AppFacade.parseLocale(locale);
        String langCodeString = parsed.language;

        if (langCodeString.equals("zh")) {
            if ("hans".equalsIgnoreCase(parsed.variant)
                    || "SG".equals(parsed.country)
                    || "CN".equals(parsed.country)) {
                return new Language("zh-CN");//china
            } else {
                return new Language("zh-TW");//taiwan
            }
        } else if (langCodeString.equals("en") && (("GB".equals(parsed.country)) || ("AU".equals(parsed.country)) || ("CA".equals(parsed.country)))) {
            return new Language("en-GB");
        } else if (langCodeString.equals("in")) {
            // old code for Indonesian, mapped to the current code id
            langCodeString = "id";
        }


        if (Translations.supportedLanguages.contains(langCodeString)) {
            return new Language(langCodeString);
        } else {
            return Language.defaultLanguage();
        }
    }

    /**
     * Unsupported or null codes fall back to "en".
     */
    public static Language fromCode(String code) {
        if (Translations.supportedLanguages.contains(code)) {
            return new Language(code);
        } else {
            return Language.defaultLanguage();
        }
    }

    private static Language defaultLanguage() {
        return new Language("en");
    }

    /**
     * Only zh-CN, zh-TW and en-GB carry a region; any other code is used as a bare language.
     */
    public Locale toLocale() {
        if (languageCode.equals("zh-CN")) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (languageCode.equals("zh-TW")) {
            return Locale.TRADITIONAL_CHINESE;
        } else if (languageCode.equals("en-GB")) {
            return new Locale("en", "GB");
        }
        return new Locale(languageCode);
    }
}
