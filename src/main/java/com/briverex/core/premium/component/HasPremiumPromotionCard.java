/*
 * Premium status card that, after the base attach, renders an open-lock icon and the accepted
 * promotion code text.
 */
package com.briverex.core.premium.component;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

public class HasPremiumPromotionCard extends Card {

	public HasPremiumPromotionCard() {
		super("premium.title");
	}

	@Override
	public void attach() {
		super.attach();
		addChild(new CardIcon(Icon.LOCK_OPEN));
		addText(new FormattedText("entity.promotioncode.accepted"));
	}

	@Override
	protected boolean isMedium() {
		return true;
	}

}
