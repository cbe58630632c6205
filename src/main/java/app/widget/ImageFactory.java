package app.widget;

import app.component.Component;
import icon.Icon;

public final class ImageFactory {

    /**
     * An image from the page's own assets, e.g. "images/google.png".
     */
    public static Component createImage(String path) {
        return new Icon(path);
    }
}
