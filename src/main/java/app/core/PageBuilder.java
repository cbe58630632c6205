/*
 * Collects one page update per thread and renders it as a single JavaScript string. A caller sets
 * a builder as the thread's current one, adds elements, scripts, preamble statements and removals,
 * then calls render; AppFacade looks the builder up through getCurrent to route scripts and tag
 * log lines. The output runs the preamble statements first, then wikit.updateDOM with the removed
 * ids and the new elements in insertion order. The added scripts follow, and the
 * waitingForUserInput and updateLayout flags come last.
 */
package app.core;

import app.html.HtmlEscaper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PageBuilder {
    /**
     * One builder slot per thread, so builders on different threads never see each other.
     */
    private static final ThreadLocal<PageBuilder> current = new ThreadLocal<PageBuilder>();
    private final List<String> preamble = new LinkedList<String>();
    private final List<Script> scripts = new LinkedList<Script>();
    private final List<Element> elements = new LinkedList<Element>();
    /**
     * Holds the last element added for each key. The elements list keeps duplicates, which only
     * removeElement clears.
     */
    private final Map<String, Element> elementsByKey = new HashMap<String, Element>();
    public final List<String> removedIds = new LinkedList<String>();
    /**
     * Written into the rendered script as wikit.waitingForUserInput; defaults to true.
     */
    public boolean waitingForUserInput = true;
    public boolean pageChanged = false;
    private int cardCount = 0;

    public static PageBuilder getCurrent() {
        return current.get();
    }

    /**
     * Null clears the thread's slot with remove instead of storing null.
     */
    public static void setCurrent(PageBuilder pageBuilder) {
        if (pageBuilder == null) {
            current.remove();
        } else {
            current.set(pageBuilder);
        }
    }

    public void addElement(String parentId, String elementId, Integer index, String openingHtml, String closingHtml, boolean isCard) {
        // Only cards are counted; more than 100 in one builder is treated as a runaway loop.
        if (isCard) {
            cardCount++;
            if (cardCount > 100) throw new RuntimeException("loop");
        }
        Element e = new Element();
        e.parentId = parentId;
        e.key = elementId;
        e.index = index;
        e.openingHtml = openingHtml;
        e.closingHtml = closingHtml;
        elements.add(e);
        // A repeated elementId replaces the map entry, while both elements stay in the list and
        // both are rendered.
        elementsByKey.put(elementId, e);
    }

    public void addPreamble(String code) {
        preamble.add(code);
    }

    /**
     * Example: removedIds a and b plus one element with a null parent, key x and index 2 gives
     * wikit.updateDOM(['a','b'],[[null, 'escaped html', 'x','2']]); the index is quoted as text,
     * and a null index is written as null.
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

            for (Element element : elements) {
                if (first) {
                    first = false;
                } else {
                    sb.append(",");
                }
                sb.append("[");
                if (element.parentId != null) {
                    sb.append("'");
                    sb.append(element.parentId);
                    sb.append("'");
                } else {
                    sb.append("null");
                }
                sb.append(", '");
                // The opening and closing html are escaped separately and joined into one quoted
                // argument.
                sb.append(HtmlEscaper.escape(element.openingHtml));
                sb.append(HtmlEscaper.escape(element.closingHtml));
                sb.append("', '");
                sb.append(element.key);
                sb.append("',");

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
        sb.append("wikit.updateLayout(" + pageChanged + ");");
        return sb.toString();
    }

    public static class Element {
        public String key;
        public String parentId;
        public String closingHtml;
        public String openingHtml;
        public Integer index;
    }

    public void addScript(String key, String script) {
        Script result = new Script();
        result.key = key;
        result.code = script;
        scripts.add(result);
    }

    public void removeElement(String key) {
        // The id is recorded for the client even if no element with it was added in this builder.
        // Pending elements and keyed scripts with the same key are dropped so they are not
        // rendered.
        removedIds.add(key);
        elementsByKey.remove(key);
        {
            List<Element> remove = new LinkedList<Element>();
            for (Element e : elements) {
                if (e.key.equals(key)) {
                    remove.add(e);
                }
            }
            elements.removeAll(remove);
        }
        {
            List<Script> remove = new LinkedList<Script>();
            for (Script s : scripts) {
                // Written as key.equals(s.key), so scripts added with a null key, as runScript
                // adds them, are never matched.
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
