/*
 * Root page component made of an overlay, a toolbar frame, the page content and an error modal.
 * Static helpers find the AppPage of the current screen through the session's bridge component.
 * pushPage replaces the content, installs the requested page or a Play Services install card, and
 * refreshes the toolbar. The privacy statement and terms open through browser navigation on the
 * web and as in-app pages elsewhere.
 */
package app.component;

import com.briverex.core.component.application.PrivacyStatement;
import com.briverex.core.component.application.Terms;
import com.briverex.core.firebase.InstallGooglePlayServicesCard;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.action.Action;
import app.core.AppFacade;
import app.core.ClientSession;
import app.core.PageBuilder;
import app.modal.Modal;
import app.modal.ErrorModal;
import app.monetization.PremiumCardProvider;
import app.overlay.Overlay;
import app.toolbar.Toolbar;
import app.toolbar.ToolbarContent;
import app.toolbar.ToolbarFrame;
import app.url.UrlBuilder;

public class AppPage extends Component {
  public static void showPrivacyStatement() {
    showPage(new PrivacyStatement());
  }

  public static void showTerms() {
    showPage(new Terms());
  }

  /**
   * Taken and cleared by dispatchEvent on the next "start" event.
   */
  private Action pendingAction;

  /**
   * Goes through getPage() rather than this, so it refreshes the current screen's page.
   */
  private void refreshToolbarContent() {
    getPage().getToolbar().findDescendant(ToolbarContent.class).refresh();
  }

  /**
   * Checks the session, then the bridge, then the page, and throws a RuntimeException at the first
   * one missing; call hasPage first to get false instead of an exception.
   */
  public static AppPage getPage() {
    ClientSession sessionObject = AppFacade.getScreen();

    if (sessionObject == null) throw new RuntimeException("no sessionObject");

    Component bridge = sessionObject.bridge;

    if (bridge == null) throw new RuntimeException("no ultimateParent");

    AppPage page = bridge.findDescendant(AppPage.class);

    if (page == null) throw new RuntimeException("no page");

    return page;
  }

  public static void openPrivacyStatement() {
    if (AppFacade.getOS() == OS.WEB) {
      // The target path comes from UrlBuilder; a language code it never registered makes getUrl
      // throw a NullPointerException.
      AppFacade.runScript("window.location='"+ UrlBuilder.getUrl(App.INTRO, SiteStructureLink.PRIVACY_STATEMENT, AppFacade.getLanguageSetting().languageCode) + "';");
    } else {
      AppPage.showPrivacyStatement();
    }
  }

  public static void openTerms() {
    if (AppFacade.getOS() == OS.WEB) {
      AppFacade.runScript("window.location='"+ UrlBuilder.getUrl(App.INTRO, SiteStructureLink.TERMS, AppFacade.getLanguageSetting().languageCode) + "';");
    } else {
      AppPage.showTerms();
    }
  }

  public static boolean hasPage() {
    ClientSession sessionObject = AppFacade.getScreen();

    if (sessionObject == null) return false;

    Component bridge = sessionObject.bridge;

    if (bridge == null) return false;

    if (bridge.findDescendant(AppPage.class) == null) return false;

    return true;
  }

  public static void showDefaultPage() {
    AppPage.showPage(new PremiumCardProvider().getUpgradeCard());
  }

  public static void showPage(Component c) {
    pushPage(new SingleComponentPage(c));
  }

  /**
   * Throws if there is no current page (see getPage). pageChanged is set before the content is
   * swapped.
   */
  public static void pushPage(Page p) {
    AppPage page = getPage();

    PageBuilder.getCurrent().pageChanged = true;
    // A new PageComponent replaces the old one before any page is set, so nothing from the
    // previous page stays in it.
    page.getContent().replaceWith(new PageComponent());

    // On Android without Play Services, the install card is shown instead of the requested page
    if (AppFacade.getOS() == OS.ANDROID && AppFacade.getApp().hasFirebaseAuth() && !AppFacade.isPlayServicesAvailable()) {
      page.getContent().setPage(new SingleComponentPage(new InstallGooglePlayServicesCard()));
    } else {
      AppFacade.setCurrentScreen(p.getDescription());
      page.getContent().setPage(p);
    }

    // Runs after the page is set, so the toolbar content is refreshed against the new page.
    page.refreshToolbarContent();
  }

  @Override
  public void dispatchEvent(String type) {
    if ("start".equals(type)) {
      // The action is cleared before it runs, so a second "start" never reruns it. With no action
      // pending, "start" does nothing.
      Action action = pendingAction;
      pendingAction = null;
      if (action != null) action.run();
    }
  }

  /**
   * Closes only the first Modal found in the overlay, if any.
   */
  public void closeDialog() {
    Modal modal = getOverlay().findDescendant(Modal.class);

    if (modal != null) {
      modal.closeOverlay();
    }
  }

  /**
   * The first open modal, if any, is closed before the new one is added.
   */
  public Modal openDialog() {
    closeDialog();

    Modal modal = new Modal();
    getOverlay().addModal(modal);
    return modal;

  }

  public PageComponent getContent() {
    return findDescendant(PageComponent.class);
  }

  public Toolbar getToolbar() {
    return getOverlay().getToolbar();
  }

  /**
   * Children are added after super.attach() in the order overlay, toolbar frame, content and error
   * modal; getContent, getOverlay and getToolbar find them by type.
   */
  @Override
  protected void attach() {
    super.attach();
    addChild(new Overlay());
    addChild(new ToolbarFrame());
    addChild(new PageComponent());
    addChild(new ErrorModal());
  }

  public Overlay getOverlay() {
    return findDescendant(Overlay.class);
  }

  /**
   * There is no page history to step back through: PageComponent hands back to the controller,
   * or goes home.
   */
  public void navigateBack() {
  }

  public void clearHistory() {
    getToolbar().clearHistory();
  }

  /**
   * The opening tag of the container div that wraps this page's markup.
   */
  @Override
  protected String getOpeningHtml() {
    return "<div class='container'>";
  }
}
