package app.core;

import app.html.HtmlEscaper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Collects DOM changes and scripts for one page update and renders them as a single script.
 */
public class PageBuilder {
    /**
     * One builder per thread; a null getCurrent is how other code tells that no page is being
     * built.
     */
    private static final ThreadLocal<PageBuilder> current = new ThreadLocal<PageBuilder>();
    private final List<String> preamble = new LinkedList<String>();
    private final List<Script> scripts = new LinkedList<Script>();
    private final List<Element2> elements = new LinkedList<Element2>();
    private final Map<String, Element2> elementsByKey = new HashMap<String, Element2>();
    public final List<String> removedIds = new LinkedList<String>();
    public boolean waitingForUserInput = true;
    public boolean layoutEnabled = false;
    private int counter = 0;

    public static PageBuilder getCurrent() {
        return current.get();
    }

    /**
     * Null removes the entry rather than storing null, so the thread keeps no reference.
     */
    public static void setCurrent(PageBuilder pageBuilder) {
        if (pageBuilder == null) {
            current.remove();
        } else {
            current.set(pageBuilder);
        }
    }

    public void addElement(String htmlId, String elementId, Integer index, String css, String html, boolean setDefault) {
        // Only setDefault calls are counted; more than 100 in one builder is treated as a runaway
        // loop.
        if (setDefault) {
            counter++;
            if (counter > 100) throw new RuntimeException("loop");
        }
        Element2 e = new Element2();
        e.name = htmlId;
        e.key = elementId;
        e.index = index;
        e.css = css;
        e.html = html;
        elements.add(e);
        // A second element with the same key replaces the map entry, but both stay in elements and
        // are rendered.
        elementsByKey.put(elementId, e);
    }

    public void addPreamble(String code) {
        preamble.add(code);
    }

    /**
     * Output order: preamble, one wikit.updateDOM call with removed ids then added elements, then
     * scripts, then the input and layout flags.
     */
    public String render() {
        StringBuilder sb = new StringBuilder();
        for (String statement : preamble) {
            sb.append(statement);
        }
        sb.append("wikit.updateDOM(");
        sb.append("[");
        {
            boolean first = true;
            for (String id : removedIds) {
                if (first) {
                    first = false;
                } else {
                    sb.append(",");
                }
                sb.append("'");
                sb.append(id);
                sb.append("'");
            }
        }
        sb.append("],[");
        {

            boolean first = true;

            for (Element2 element : elements) {
                if (first) {
                    first = false;
                } else {
                    sb.append(",");
                }
                sb.append("[");
                if (element.name != null) {
                    sb.append("'");
                    sb.append(element.name);
                    sb.append("'");
                } else {
                    sb.append("null");
                }
                sb.append(", '");
                // css and html are escaped separately and joined into one quoted argument.
                sb.append(HtmlEscaper.escape(element.css));
                sb.append(HtmlEscaper.escape(element.html));
                sb.append("', '");
                sb.append(element.key);
                sb.append("',");

                // The index is emitted as a quoted string, e.g. 3 becomes '3'.
                if (element.index != null) {
                    sb.append("'");
                    sb.append(element.index);
                    sb.append("'");
                } else {
                    sb.append("null");
                }
                sb.append("]");
            }
        }
        sb.append("]");
        sb.append(");");
        for (Script script : scripts) {
            sb.append(script.code);
        }
        sb.append("wikit.waitingForUserInput = " + waitingForUserInput + ";");
        sb.append("wikit.updateLayout(" + layoutEnabled + ");");
        return sb.toString();
    }

    public static class Element2 {
        public String key;
        public String name;
        public String html;
        public String css;
        public Integer index;
    }

    public void addScript(String key, String script) {
        Script result = new Script();
        result.key = key;
        result.code = script;
        scripts.add(result);
    }

    /**
     * Removes every element with that key and every script added with the same key; scripts with a
     * null key stay. The id is listed as removed even if nothing matched.
     */
    public void removeElement(String key) {
        removedIds.add(key);
        elementsByKey.remove(key);
        {
            List<Element2> remove = new LinkedList<Element2>();
            for (Element2 e : elements) {
                if (e.key.equals(key)) {
                    remove.add(e);
                }
            }
            elements.removeAll(remove);
        }
        {
            List<Script> remove = new LinkedList<Script>();
            for (Script s : scripts) {
                if (key.equals(s.key)) {
                    remove.add(s);
                }
            }
            scripts.removeAll(remove);
        }
    }

    public static class Script {
        public String code;
        public String key;
    }
}
