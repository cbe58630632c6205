package app.core;

import java.io.Serializable;

/**
 * A PDF rendered for display, as a platform's PDF helper returns it. No caller reads it yet, so it
 * carries nothing.
 */
public class RenderedPdf implements Serializable {
}
