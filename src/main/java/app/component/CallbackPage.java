/*
 * Component that queues VoidCallbacks and runs them one at a time, first in first out. Its opening
 * markup carries the current app's code as a CSS class.
 */
package app.component;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.callback.VoidCallback;
import app.core.AppFacade;

public class CallbackPage extends Component {
  /**
   * A synchronized list, so addCallback and runNextCallback can be called from different threads.
   */
  private final List<VoidCallback> callbacks = Collections.synchronizedList(new LinkedList<>());

  @Override
  protected String getOpeningHtml() {
    return "<div class=\"wikit-ultimate-parent wikit-app-default wikit-app-" + AppFacade.getApp().getCode() + "\">";
  }

  @Override
  public void onBack() {
    super.onBack();
  }

  public void addCallback(VoidCallback action) {
    callbacks.add(action);
  }

  /**
   * Removes the oldest callback and calls it; an empty queue throws a RuntimeException.
   */
  public void runNextCallback() {
    if (callbacks.size() == 0) {
      throw new RuntimeException("no callback found");
    }

    callbacks.remove(0).call();
  }

  @Override
  public void attach() {
    super.attach();
  }
}
