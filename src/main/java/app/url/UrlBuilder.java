/*
 * Builds every site URL path once, in a static initializer. For each supported language it
 * registers the home page of each showcase app that supports that language, plus the intro home,
 * privacy and terms pages. register stores each path in a nested app, language and link index and
 * in a reverse map from path to entry; getUrl reads the nested index.
 */
package app.url;

import com.briverex.core.framework.App;
import com.briverex.core.sitestructure.SiteStructureLink;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.core.Translations;
import app.core.WebBridge;

public class UrlBuilder {

  /**
   * Keyed as app, then language, then link, and each key path ends in a URL path.
   */
  private static final Map<App, Map<String, Map<SiteStructureLink, String>>> urlIndex = new HashMap<>();
  /**
   * Keyed by path; if two registrations produce the same path, the later one replaces the earlier.
   */
  private static final Map<String, PageEntry> entriesByUrl = new HashMap<>();

  static {
    for (String language : Translations.supportedLanguages) {
      for (App app : App.showCaseList()) {
        if (!app.supports(language)) continue;

        register(app, language, SiteStructureLink.HOME);
      }

      register(App.INTRO, language, SiteStructureLink.HOME);
      register(App.INTRO, language, SiteStructureLink.PRIVACY_STATEMENT);
      register(App.INTRO, language, SiteStructureLink.TERMS);
    }
  }

  private static void register(App app, String language, SiteStructureLink link) {
    PageEntry entry = new PageEntry();
    entry.app = app;
    entry.link = link;
    entry.language = language;
    entry.url = buildPath(app, language, link);
    entriesByUrl.put(entry.url, entry);

    Map<String, Map<SiteStructureLink, String>> byLanguage = urlIndex.get(app);

    if (byLanguage == null) {
      byLanguage = new HashMap<>();
      urlIndex.put(app, byLanguage);
    }

    Map<SiteStructureLink, String> byLink = byLanguage.get(language);

    if (byLink == null) {
      byLink = new HashMap<>();
      byLanguage.put(language, byLink);
    }

    byLink.put(link, entry.url);
  }

  /**
   * Home pages use the slug of the translated app name, except the intro home, whose slug is
   * empty.
   */
  private static String buildPath(App app, String language, SiteStructureLink link) {
    String slug;

    switch (link) {
      default:
        if (app == App.INTRO) {
          slug = "";
        } else {
          slug = slugify(WebBridge.translateFor(language, "application." + app.getCode()));
        }
        break;
      case PRIVACY_STATEMENT:
        slug = slugify(WebBridge.translateFor(language, "privacy.title"));
        break;
      case TERMS:
        slug = slugify(WebBridge.translateFor(language, "terms.title"));
        break;
    }

    // Example: English gives "/" + slug, so the intro home is "/"; French gives "/fr/" + slug.
    if ("en".equals(language))
      return "/" + slug;

    return "/" + language + "/" + slug;
  }

  /**
   * Lite apps are mapped to their full version first. An app or language that was never registered
   * makes this throw a NullPointerException.
   */
  public static String getUrl(App app, SiteStructureLink link, String language) {
    if (app.isLite()) app = app.getFullVersionApp();

    return urlIndex.get(app).get(language).get(link);
  }

  /**
   * Example: "Privacy & Terms" becomes "privacy & terms", then "privacy-&-terms", then
   * "privacy--terms", and finally "privacy-terms".
   */
  public static String slugify(String s) {
    s = stripAccents(s);
    s = s.toLowerCase(Locale.US);
    s = s.replace(' ', '-');
    s = s.replace("&", "");
    s = s.replace(",", "");

    while (s.contains("--")) {
      s = s.replace("--", "-");
    }

    return s;
  }

  private static String stripAccents(String s) {
    // NFD splits each accented letter into a base letter and combining marks, and the regex drops
    // the marks, so "é" becomes "e".
    return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
  }

}
