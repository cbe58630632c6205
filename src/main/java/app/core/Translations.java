/*
 * Loads string tables from XML resources on the classpath and looks up strings by language and
 * key. The static initializer builds the fallback table from "notranslation" overlaid with "en"
 * and derives the supported languages from its "language.*" keys. getString loads each language's
 * table on first use into a shared cache and falls back to the fallback table for keys that
 * language lacks.
 */
package app.core;

import app.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Translations {

    private static final Map<String, Map<String, String>> translationCache = new HashMap<String, Map<String, String>>();

    /**
     * Reassigned in the static block to a sorted unmodifiable list; for a key "language.zh-CN" the
     * text after the last dot, "zh-CN", is added.
     */
    public static List<String> supportedLanguages = new LinkedList<String>();

    private static final Map<String, String> fallbackStrings;


    static {

        fallbackStrings = loadStrings("notranslation");
        // putAll lets an "en" entry override a "notranslation" entry with the same key.
        fallbackStrings.putAll(loadStrings("en"));
        for (String key : fallbackStrings.keySet()) {
            if (key.startsWith("language.")) {
                final String language = key.substring(key.lastIndexOf('.') + 1);
                supportedLanguages.add(language);
            }
        }
        Collections.sort(supportedLanguages);
        supportedLanguages = Collections.unmodifiableList(supportedLanguages);

    }

    /**
     * Every string element becomes one entry keyed by its name attribute; a later element with the
     * same name replaces an earlier one. The stream is closed in every case, and parser or I/O
     * errors are rethrown unchecked.
     */
    public static Map<String, String> parseStringResources(InputStream inputStream) {
        try {
            Map<String, String> strings = new HashMap<String, String>();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            try {
                // reject DOCTYPE declarations so no external entities get resolved
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // the parser does not support this feature
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(inputStream);
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("string");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element elem = (Element) nodeList.item(i);
                String key = elem.getAttribute("name");
                String value = elem.getTextContent();
                // Newlines become spaces and runs of spaces shrink to one: "Hi\n   there" becomes
                // "Hi    there", then "Hi  there", then "Hi there".
                value = value.replace("\n", " ");
                while (value.contains("  ")) {
                    value = value.replace("  ", " ");
                }
                strings.put(key, value);
            }
            return strings;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new RuntimeException(e);
        } finally {
            StreamUtils.close(inputStream);
        }
    }


    private static Map<String, String> loadStrings(String lang) {
        try {
            // A null language maps to strings.xml; "de" maps to strings-de.xml.
            final String resourceName = lang == null ? "/core/translations/strings.xml" : "/core/translations/strings-" + lang + ".xml";

            final URL resource = Translations.class.getResource(resourceName);
            final URLConnection conn = resource.openConnection();
            // Reads the resource without the URL connection cache.
            conn.setUseCaches(false);
            return parseStringResources(conn.getInputStream());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Throws for a language not in supportedLanguages and returns null when the key is in neither
     * the language's table nor the fallback table.
     */
    public String getString(String language, String key) {
        if (!supportedLanguages.contains(language)) {
            throw new RuntimeException("not supported:" + language);
        }
        Map<String, String> languageStrings = translationCache.get(language);
        if (languageStrings == null) {
            translationCache.put(language, loadStrings(language));
            languageStrings = translationCache.get(language);
        }


        String string = languageStrings.get(key);
        if (string != null) {
            return string;
        } else {
            return fallbackStrings.get(key);
        }
    }

}
