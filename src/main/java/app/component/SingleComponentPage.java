/*
 * Wraps one existing component as a page that adds only that component when components are
 * collected, and names it by its simple class name if it is a Card.
 */
package app.component;

import com.briverex.core.component.lib.card.Card;

import java.util.List;

public class SingleComponentPage extends Page {

	private final Component component;

	public SingleComponentPage(Component component) {
		super();
		this.component = component;
	}

	@Override
	public String getDescription() {
		if (this.component instanceof Card) {
			return "Card " + component.getClass().getSimpleName();
		}
		return "Component";
	}

	@Override
	public void collectComponents(List<Component> result) {
		result.add(component);
	}

}
