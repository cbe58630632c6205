/*
 * Holds a locale's parts with nulls turned into empty strings, the language lowercased and the
 * country uppercased under Locale.US rules; the variant keeps its case.
 */
package app.core;

import java.util.Locale;

public class ParsedLocale {
    public String language;
    public String country;
    public String variant;

    public ParsedLocale(String language, String country, String variant) {
        this.language = language == null ? "" : language.toLowerCase(Locale.US);
        this.country = country == null ? "" : country.toUpperCase(Locale.US);
        this.variant = variant == null ? "" : variant;
    }
}
