/*
 * Renders a div of class wikit-spinner, and JobRunnerComponent extends it.
 */
package spinner;

import app.component.Component;

/**
 * A loading indicator.
 */
public class Spinner extends Component {

    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-spinner'>";
    }
}
