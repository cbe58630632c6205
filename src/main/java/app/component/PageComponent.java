package app.component;

import com.briverex.core.component.application.card.RateAppCard;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.framework.OS;
import com.briverex.core.setting.SessionSetting;

import java.util.LinkedList;
import java.util.List;

import app.core.AppFacade;
import app.core.WebBridge;
import app.session.settings.SessionSettingStore;

public class PageComponent extends Component {

	private Page page;

	@Override
	protected void onBack() {
		// On the home page back leaves the app (it goes to the background); it is never passed on
		// to the children here.
		if (page != null
				&& ApplicationController.getApplicationController().isHome(page)) {
			AppFacade.moveToBack();
			return;
		} else {
			navigateBack();
			return;
		}
	}

	private void clearPage() {
		if (page != null) {
			page.onClose();
			page = null;
		}
		detachChildren();
	}

	@Override
	public void detach() {
		// Runs onClose and detaches the children before this component removes itself.
		clearPage();
		super.detach();
	}

	public Page getPage() {
		return page;
	}

	public void navigateBack() {
		AppPage.getPage().navigateBack();
		boolean handled = page != null ? ApplicationController.getApplicationController().handleBack(page) : false;
		if (!handled) {
			WebBridge.goHome();
		}
	}

	public void setPage(Page page) {
		clearPage();
		this.page = page;
		List<Component> components = new LinkedList<Component>();

		// On the home page the rate card goes before the page's own components and is only offered
		// off the web; on Android none is added and the platform's rating dialog is asked for.
		if (ApplicationController.getApplicationController().isHome(page) && AppFacade.getOS() != OS.WEB) {
			// show rate me card
			boolean eligible = new SessionSettingStore().getBoolean(SessionSetting.IS_ELIGIBLE_FOR_RATE_QUESTION,
					false);
			boolean showRateMe = new SessionSettingStore().getBoolean(SessionSetting.SHOW_RATE_ME, true);
			if (eligible && showRateMe) {
				if (AppFacade.getOS() == OS.ANDROID) {
					AppFacade.requestRateApp();
				} else {
					components.add(new RateAppCard());
				}
			}
		}
		// Page must be non-null here.
		page.collectComponents(components);

		for (Component component : components) {
			addChild(component);
		}
		// Called only after every component has been attached.
		page.onAttach();
	}

	@Override
	protected String getOpeningHtml() {
		return "<div class='wikit-grid wikit-opacity-effect'>";
	}

}
