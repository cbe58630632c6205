package home;

import com.briverex.core.component.lib.card.Card;
import com.briverex.heartrate.component.HeartRateIntroCard;
import com.briverex.heartrate.component.MeasurementsIntroCard;

import java.util.List;

import app.component.Component;
import app.component.Page;
import app.monetization.PremiumCardProvider;

/**
 * The heart-rate home: the start card, the latest measurements once there are any, and the
 * premium card where an upgrade is offered.
 */
public class HomePage extends Page {
    @Override
    public String getDescription() {
        return "Home";
    }

    @Override
    public void collectComponents(List<Component> result) {
        result.add(new HeartRateIntroCard());
        if (MeasurementsIntroCard.hasMeasurements()) {
            result.add(new MeasurementsIntroCard());
        }
        Card premiumCard = new PremiumCardProvider().getPremiumCard();
        if (premiumCard != null) {
            result.add(premiumCard);
        }
    }
}
