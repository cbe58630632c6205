/*
 * Confirmation card for users who already own premium: on attach it adds an open-lock icon, a
 * notice with the bought text and a button that opens the purchase list without fetching from the
 * store first.
 */
package com.briverex.core.premium.component;

import text.FormattedText;

import app.component.AppPage;
import app.ui.button.ActionButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import notice.Notice;

public class HasBoughtPremiumCard extends Card {

	public HasBoughtPremiumCard() {
		super("premium.title");
	}

	private static void openPurchases() {
		AppPage.showPage(new PurchasesCard());
	}

	@Override
	public void attach() {
		super.attach();
		addChild(new CardIcon(Icon.LOCK_OPEN));
		addChild(new Notice(new FormattedText("premium.bought")));
		addChild(new ActionButton("premium.purchases", () -> openPurchases()));
	}

	@Override
	protected boolean isMedium() {
		return true;
	}

}
