package app.component;

import java.io.Serializable;
import java.util.List;

public abstract class Page implements Serializable {

	abstract public String getDescription();

	/**
	 * Adds the page's components to result in display order.
	 */
	abstract public void collectComponents(List<Component> result);

	public void onAttach() {
	}

	/**
	 * Override this method if the page needs to be informed that it is closed.
	 */
	public void onClose() {

	}

}
