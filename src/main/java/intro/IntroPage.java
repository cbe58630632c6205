package intro;

import java.util.List;

import app.component.Component;
import app.component.Page;

/**
 * Home page of the intro app, which has no cards of its own.
 */
public class IntroPage extends Page {
    @Override
    public String getDescription() {
        return "Intro";
    }

    @Override
    public void collectComponents(List<Component> result) {
    }
}
