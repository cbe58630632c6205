/*
 * Pins both escapers: escape turns markup, quotes, backslash and newline into entities, while
 * escapeJavaScript backslash-escapes quotes, backslashes, line breaks and the slash of a closing
 * script tag.
 */
package app.html;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlEscaperTest {

    @Test
    public void markupBecomesEntitiesThatAreSafeInAQuotedScriptLiteral() {
        assertEquals("&lt;b title=&quot;x&quot;&gt;it&#39;s a &amp; b&#92;&#10;&lt;/b&gt;",
                HtmlEscaper.escape("<b title=\"x\">it's a & b\\\n</b>"));
        // escapeHtml passes null through unchanged.
        assertEquals(null, HtmlEscaper.escapeHtml(null));
    }

    @Test
    public void javaScriptLiteralKeepsTextButEscapesQuotesBreaksAndScriptEnd() {
        assertEquals("it\\'s \\\"a\\\" \\\\ b\\r\\n<\\/script> 1/2",
                HtmlEscaper.escapeJavaScript("it's \"a\" \\ b\r\n</script> 1/2"));
    }
}
