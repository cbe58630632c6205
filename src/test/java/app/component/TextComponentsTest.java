/*
 * Sets up a platform backend with an English session, a fresh PageBuilder and an attached root,
 * then checks texts as cards render them. tearDown clears the page builder, the screen and the
 * backend, so that static state does not leak into other tests.
 */
package app.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AppFacade;
import app.core.ClientSession;
import app.core.Language;
import app.core.PageBuilder;
import app.core.PlatformBackend;
import app.html.HtmlEscaper;
import app.modal.ErrorModal;
import app.ui.button.PrimaryButton;
import com.briverex.core.framework.OS;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import text.FormattedText;
import text.TextComponent;

/**
 * Texts as the cards show them: translated with their arguments, escaped into the page.
 */
public class TextComponentsTest {
    /**
     * Only getOS is overridden; everything else is PlatformBackend's own behaviour.
     */
    private final PlatformBackend backend = new PlatformBackend() {
        @Override
        public OS getOS() {
            return OS.ANDROID;
        }
    };
    private final Component root = new Component();

    @Before
    public void setUp() {
        AppFacade.setBackend(backend);
        ClientSession screen = new ClientSession();
        screen.language = Language.fromCode("en");
        backend.setScreen(screen);
        PageBuilder.setCurrent(new PageBuilder());
        root.attach();
    }

    @After
    public void tearDown() {
        PageBuilder.setCurrent(null);
        backend.setScreen(null);
        AppFacade.setBackend(null);
    }

    @Test
    public void formattedTextFillsArgumentsAndShowsAMissingKeyAsItIs() {
        // strings-en.xml: card.shop.title = "{0} in the store", application.INTRO = "Briverex Apps"
        assertEquals("Briverex Apps in the store",
                new FormattedText("card.shop.title", new FormattedText("application.INTRO")).getText());
        // The inserted text "{1}" stays literal even though a second argument "x" is given, so
        // substituted values are not scanned again for placeholders.
        assertEquals("Log out {1}", new FormattedText("logout", new TextComponent("{1}"), "x").getText());
        // With no entry for the key, the key itself is returned and the argument is dropped.
        assertEquals("no.such.key", new FormattedText("no.such.key", "x").getText());
    }

    @Test
    public void providerTextIsRenderedEscapedInASpan() {
        root.addText(new TextComponent("<b>Tom & 'Jerry'</b>"));
        String opening = "<span>&lt;b&gt;Tom &amp; &#39;Jerry&#39;&lt;/b&gt;";
        // The render escapes the whole opening markup once more. The span's entities therefore
        // reach the script doubly escaped, and the expected text is run through HtmlEscaper.escape
        // to match.
        assertTrue(PageBuilder.getCurrent().render().contains(HtmlEscaper.escape(opening + "</span>")));
    }

    @Test
    public void errorModalBindsTheResetToItsOkButton() {
        ErrorModal modal = new ErrorModal();
        root.addChild(modal);
        String script = PageBuilder.getCurrent().render();
        String button = modal.findDescendant(PrimaryButton.class).getSelector();
        // The reset is bound to the modal's PrimaryButton; the next line checks that no click
        // handler is bound to the modal itself.
        assertTrue(script.contains("wikit.onClick(" + button + ", function() {$('.wikit-ultimate-parent').remove();"));
        assertFalse(script.contains("wikit.onClick(" + modal.getSelector()));
        // The modal is hidden through its own selector when it is rendered.
        assertTrue(script.contains(modal.getSelector() + ".hide();"));
    }
}
