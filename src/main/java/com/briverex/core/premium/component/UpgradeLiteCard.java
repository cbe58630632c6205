/*
 * Card for the lite app that explains the upgrade in three translated paragraphs and links to the
 * full version in the store.
 */
package com.briverex.core.premium.component;

import text.FormattedText;

import app.ui.button.PrimaryButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.App;

import app.core.AppFacade;
import app.core.WebBridge;

import app.html.HtmlEscaper;

import layout.Divider;

import app.html.HtmlCard;
import html.LineBreak;

public class UpgradeLiteCard extends Card {

	public UpgradeLiteCard() {
		super("card.promote.title.ON_WEB");
	}

	private static void openFullVersionStore(App fullVersionApp) {
		AppFacade.openAppInStore(fullVersionApp);
	}

	private void showExplanation(String prefix, App fullVersionApp) {
		String appName = WebBridge.translate(WebBridge.appKeyFor(fullVersionApp));
		String explanation = HtmlEscaper
				.escape(new FormattedText(prefix, appName).getText());
		// The whole text is escaped before any markup is inserted, so the name is searched for in
		// its escaped form and the added bold tags and quote entities stay unescaped; every
		// occurrence of the name is wrapped.
		String escapedAppName = HtmlEscaper.escape(appName);
		explanation = explanation.replace(escapedAppName, "<b>&quot;" + escapedAppName + "&quot;</b>");
		addChild(new HtmlCard("<div>" + explanation, "</div>"));
	}

	@Override
	public void attach() {
		super.attach();
		addChild(new CardIcon(Icon.LOCK_CLOSED));
		App app = AppFacade.getApp();
		App fullVersionApp = app.getFullVersionApp();
		// The first paragraph names the current app; the next two name the full version returned
		// by getFullVersionApp.
		showExplanation("card.upgrade.lite.explain.1", app);
		addChild(new LineBreak());
		showExplanation("card.upgrade.lite.explain.2", fullVersionApp);
		addChild(new Divider());
		showExplanation("card.upgrade.lite.explain.3", fullVersionApp);
		addChild(new PrimaryButton("buttons.go.to.app.store", () -> openFullVersionStore(fullVersionApp)));
	}

	@Override
	protected boolean isMedium() {
		return true;
	}

	@Override
	public int getColumnWidth() {
		return 8;
	}

}
