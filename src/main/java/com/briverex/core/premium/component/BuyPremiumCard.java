/*
 * Store checkout card. load() fetches the product list for the running app, and onLoaded builds a
 * duration/price table of the recommended products. The buy button joins the card only once a SKU
 * is selected, either through a radio choice or automatically when exactly one product exists, and
 * pressing it passes that SKU to AppFacade.buy. A payment failure opens a dialog through
 * WebBridge.runInContext. On iOS an extra button opens the purchase list with an immediate fetch.
 */
package com.briverex.core.premium.component;

import widget.HasColumnWidth;
import widget.RadioChoice;

import text.FormattedText;
import text.TextComponent;

import app.component.AppPage;
import app.component.Component;
import app.modal.OkDialog;
import app.monetization.PremiumProduct;
import app.monetization.ProductCatalog;
import app.ui.button.ActionButton;
import app.ui.button.PrimaryButton;

import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.job.CardWithNetworkJob;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.framework.OS;

import java.util.List;

import app.core.AppFacade;
import app.core.WebBridge;

import layout.Spacer;

import app.html.HtmlCard;

public class BuyPremiumCard extends CardWithNetworkJob<List<PremiumProduct>> implements HasColumnWidth {

	/**
	 * Store id of the product to buy; it stays null until a product is chosen.
	 */
	private String selectedSku = null;

	private final PrimaryButton buyButton = new PrimaryButton("premium.button", () -> startPurchase());

	public BuyPremiumCard() {
		super("premium.button");
	}

	private static void openPurchases() {
		AppPage.showPage(new PurchasesCard(true));
	}

	private void selectProduct(String storeId) {
		setSelectedSku(storeId);
	}

	private static void showPaymentFailed() {
		new OkDialog("application.payment.failed");
	}

	private static void showPaymentFailedLater() {
		WebBridge.runInContext(() -> showPaymentFailed());
	}

	private void setSelectedSku(String storeId) {
		selectedSku = storeId;
		// The button is added on the first selection only, so switching radio choices changes the
		// SKU without adding a second button.
		if (!buyButton.isAttached()) {
			addChild(buyButton);
		}
	}

	private void startPurchase() {
		AppFacade.buy(selectedSku, () -> showPaymentFailedLater());
	}

	@Override
	protected List<PremiumProduct> load() {
		ProductCatalog productCatalog = new ProductCatalog();
		return productCatalog.loadProducts(AppFacade.getApp());
	}

	@Override
	protected void onLoaded(List<PremiumProduct> products) {
		addChild(new CardIcon(Icon.LOCK_CLOSED));
		addText(new FormattedText("premium.benefits"));
		addChild(new Spacer());
		Table table = new Table("auto", "120px");
		addChild(table);
		table.addWrappedHeaderCell(new FormattedText("premium.duration"));
		table.addWrappedHeaderCell(new FormattedText("premium.price"));
		// Counted over all loaded products, including those not shown because they are not
		// recommended.
		boolean singleProduct = products.size() == 1;
		for (PremiumProduct product : products) {
			if (product.isRecommended()) {
				String storeId = product.getStoreId();
				if (singleProduct) {
					table.addWrappedCell(new FormattedText(product.getProductId()));
				} else {
					Component radioChoice = new RadioChoice(product.getProductId(), false, () -> selectProduct(storeId));
					table.addChild(radioChoice);
					radioChoice.setCss("margin-top", "5px").setCss("margin-bottom", "5px");
				}
				String discountedPrice = product.getDiscountedPrice();
				String localizedPrice = product.getLocalizedPrice();
				// When there is a discounted price, discountedPrice is drawn crossed out in red,
				// followed by localizedPrice in green; otherwise localizedPrice alone is shown.
				if (discountedPrice == null) {
					table.addWrappedCell(new TextComponent(localizedPrice));
				} else {
					table.addChild(new HtmlCard("<span><span style='text-decoration: line-through;color:red'>"
							+ discountedPrice + "</span>&nbsp;<span style='color:green'>" + localizedPrice + "</span>",
							"</span>"));
				}
			}
		}
		// With one product there is no radio choice to click, so its SKU is selected here and the
		// buy button appears at once.
		if (singleProduct) {
			setSelectedSku(products.get(0).getStoreId());
		}
		if (AppFacade.getOS() == OS.IOS) {
			ActionButton restorePurchases = new ActionButton("premium.button.restore", () -> openPurchases());
			addChild(restorePurchases);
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
