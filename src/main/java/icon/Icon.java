package icon;

import app.component.Component;
import app.core.AppFacade;
import com.briverex.core.framework.SupportedContentType;

/**
 * An image; fromResource serves a classpath PNG (such as an app logo) as a file.
 */
public class Icon extends Component {

    private final String src;

    public Icon(String src) {
        this.src = src;
    }

    public static Icon fromResource(String path) {
        return new Icon(AppFacade.getFileUrl(AppFacade.getScreen().idFor(path), SupportedContentType.PNG));
    }

    @Override
    protected String getOpeningHtml() {
        return "<img src='" + src + "'>";
    }

    @Override
    protected String getClosingHtml() {
        return "";
    }
}
