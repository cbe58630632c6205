package app.core;

/**
 * A PDF rendered for display, as a platform's PDF helper returns it.
 */
public class RenderedPdf {
}
