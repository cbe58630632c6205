package app.html;

/**
 * Escapes text for the page. escape/escapeHtml give HTML entities for every character that is
 * special in markup or in a quoted JavaScript string (& < > " ' \ and line breaks), so the result
 * is safe both as HTML text or attribute and inside a '...' or "..." script literal (PageBuilder
 * puts markup into one; wikit.updateDOM decodes the entities once). escapeJavaScript gives
 * backslash escapes for a JavaScript string literal whose content is used as plain text.
 */
public class HtmlEscaper {

    public static String escape(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '\\': case '\n': case '\r': case '\u2028': case '\u2029':
                    sb.append("&#").append((int) c).append(';');
                    break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String escapeHtml(String s) {
        return escape(s);
    }

    public static String escapeJavaScript(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                // "</" would end an inline <script> element.
                case '/': sb.append(i > 0 && s.charAt(i - 1) == '<' ? "\\/" : "/"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
