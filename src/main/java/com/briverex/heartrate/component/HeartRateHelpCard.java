/*
 * Help page that shows four translated hints as an HTML bullet list, each HTML-escaped before it
 * is wrapped in an li element. The hints appear in the order 1, 4, 2, 3, and the closing ul tag is
 * passed to HtmlCard separately from the list.
 */
package com.briverex.heartrate.component;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;

import app.core.WebBridge;
import app.core.AppFacade;

import app.html.HtmlEscaper;

import app.html.HtmlCard;

public class HeartRateHelpCard extends Card {

	public HeartRateHelpCard() {
		super("entity.heartrate.help");
	}

	private String helpItem(String key) {
		return "<li> " + HtmlEscaper.escape(WebBridge.translate(key)) + "</li>";
	}

	@Override
	public int getColumnWidth() {
		// 8 columns on web, 4 on other platforms.
		return AppFacade.getOS() == OS.WEB ? 8 : 4;
	}

	@Override
	protected void attach() {
		super.attach();
		addChild(new CardIcon(Icon.HELP));
		String item1 = helpItem("entity.heartrate.help.1");
		String item4 = helpItem("entity.heartrate.help.4");
		String item2 = helpItem("entity.heartrate.help.2");
		String item3 = helpItem("entity.heartrate.help.3");
		String list = "<ul style=\"padding-left:16px\">" + item1 + item4 + item2 + item3;
		addChild(new HtmlCard(list, "</ul>"));
	}

}
