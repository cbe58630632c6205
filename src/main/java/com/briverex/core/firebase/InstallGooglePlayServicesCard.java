/*
 * Builds a medium-size card that shows a Google Play services text and an OK button; pressing it
 * asks AppFacade to make Play services available.
 */
package com.briverex.core.firebase;

import app.core.AppFacade;
import text.FormattedText;
import app.ui.button.PrimaryButton;

import com.briverex.core.component.lib.card.Card;

public class InstallGooglePlayServicesCard extends Card {

    public InstallGooglePlayServicesCard() {
        super("entity.android.google.play.title");
    }

    private static void onOkPressed() {
        AppFacade.makePlayServicesAvailable();
    }

    @Override
    protected boolean isMedium() {
        return true;
    }

    @Override
    protected void buildContent() {
        super.buildContent();

        addText(new FormattedText("entity.android.google.play.text"));

        // The lambda calls the static handler, which uses no state of the card.
        addChild(new PrimaryButton("buttons.ok", () -> onOkPressed()));
    }

}
