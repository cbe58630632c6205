/*
 * Teaser card that lists the premium benefits under a closed-lock icon and offers a button that
 * navigates to the default page; its content is built each time it is attached, after the base
 * attach.
 */
package com.briverex.core.premium.component;

import text.FormattedText;

import app.component.AppPage;
import app.ui.button.PrimaryButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import layout.Spacer;

public class GoPremiumCard extends Card {

	public GoPremiumCard() {
		super("premium.button");
	}

	@Override
	public void attach() {
		super.attach();
		addChild(new CardIcon(Icon.LOCK_CLOSED));
		addText(new FormattedText("premium.benefits"));
		addChild(new Spacer());
		addChild(new PrimaryButton("premium.button", AppPage::showDefaultPage));
	}

	@Override
	protected boolean isMedium() {
		return true;
	}

}
