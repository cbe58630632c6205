/*
 * Lists the purchases stored locally by PurchaseManager and lets the user refresh them from the
 * store. attach builds a date and description table for every purchase of a known product, or
 * shows a none message, then adds a refresh button that is labelled restore on iOS. fetchPurchases
 * shows a networking notice, asks AppFacade for the store's purchases and syncs them into local
 * storage. Back in the UI context it closes the notice dialog and replaces the page with a new
 * card. On failure it closes the dialog and reports the error.
 */
package com.briverex.core.premium.component;

import text.FormattedText;
import text.TextComponent;

import app.component.AppPage;
import app.component.Component;
import app.modal.NotifyAction;
import app.monetization.PurchaseManager;
import app.ui.button.ActionButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.framework.OS;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.beans.PurchaseState;

import java.util.List;

import app.core.AppFacade;
import app.core.WebBridge;

import app.callback.ResultOrFailureCallback;

import html.LineBreak;

public class PurchasesCard extends Card {

	/**
	 * When true, attach starts a store fetch right after drawing the local list.
	 */
	private final boolean fetchOnStart;

	public PurchasesCard() {
		this(false);
	}

	public PurchasesCard(boolean fetchOnStart) {
		super("premium.purchases");
		this.fetchOnStart = fetchOnStart;
	}

	private void fetchPurchases() {
		AppFacade.logDebug("Fetching purchases...");
		new NotifyAction("networking").show();
		AppFacade.fetchPurchases(new ResultOrFailureCallback<List<Purchase>>() {
			@Override
			public void onSuccess(List<Purchase> purchases) {
				AppFacade.logDebug("Found " + purchases.size() + " purchases");
				new PurchaseManager().syncPurchases(purchases);
				WebBridge.runInContext(() -> reloadPurchasesCard());
			}

			private void reloadPurchasesCard() {
				AppPage.getPage().closeDialog();
				// The reloaded card is built with fetchOnStart false, so showing it does not start
				// another fetch.
				AppPage.showPage(new PurchasesCard());
			}

			@Override
			public void onFailure(Throwable throwable) {
				WebBridge.runInContext(() -> showFetchError(throwable));
			}

			private void showFetchError(Throwable throwable) {
				AppPage.getPage().closeDialog();
				WebBridge.reportFailure(throwable);
			}
		});
	}

	@Override
	protected void attach() {
		super.attach();
		PurchaseManager purchaseManager = new PurchaseManager();
		List<Purchase> purchases = purchaseManager.loadPurchases();
		if (purchases.size() > 0) {
			Table table = new Table("160px", "auto");
			addChild(table);
			table.addWrappedHeaderCell(new FormattedText("editLetter.letterDate"));
			table.addWrappedHeaderCell(new FormattedText("editResumeEducation.description"));
			for (Purchase purchase : purchases) {
				// Purchases whose SKU is not in the product catalog are skipped, so the table may
				// have fewer rows than there are purchases.
				if (purchase.isKnownProduct()) {
					table.addWrappedCell(new TextComponent(purchase.getPurchaseTimeString())).alignVerticalTop();
					Component cell = table.addWrappedCell(new TextComponent(""));
					cell.addText(new FormattedText("premium.title")).setBold();
					cell.addText(new TextComponent(": "));
					cell.addText(purchase.getProductNameTextKey());
					cell.addChild(new LineBreak());
					if (purchase.orderId != null) {
						cell.addText(new TextComponent("Order Id")).setBold();
						cell.addText(new TextComponent(": "));
						cell.addText(new TextComponent(purchase.orderId));
						cell.addChild(new LineBreak());
					}
					PurchaseState normalizedPurchaseState = purchase.getNormalizedPurchaseState();
					cell.addText(new FormattedText("premium.purchases.state")).setBold();
					cell.addText(new TextComponent(": "));
					Component state = cell
							.addText(new FormattedText("premium.purchases.state." + normalizedPurchaseState.name()));
					// Any state other than PURCHASED is drawn in red; a null state counts as
					// PURCHASED and stays uncoloured.
					if (normalizedPurchaseState != PurchaseState.PURCHASED) {
						state.setCss("color", "red");
					}
					cell.addChild(new LineBreak());
					// Canceled purchases get no end line; for the others the end is a date, or the
					// never text when the product has no period.
					if (normalizedPurchaseState != PurchaseState.CANCELED) {
						cell.addText(new FormattedText("entity.sprint.end")).setBold();
						cell.addText(new TextComponent(": "));
						cell.addText(new TextComponent(purchase.getPeriodEndString()));
					}
				}
			}
		} else {
			addText(new FormattedText("premium.purchases.none"));
		}
		String restoreButtonText = "networking.refresh";
		if (AppFacade.getOS() == OS.IOS) {
			restoreButtonText = "premium.button.restore";
		}
		ActionButton restorePurchases = new ActionButton(restoreButtonText, () -> fetchPurchases());
		addChild(restorePurchases);
		// Runs after the button is added, so the local list and the button are visible while the
		// fetch is in progress.
		if (fetchOnStart) {
			fetchPurchases();
		}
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
