/*
 * Persisted store purchase, owned by a Session through sessionId, that resolves its product from
 * the SKU through a new ProductCatalog on every lookup. Purchase time and period end are derived
 * from the millisecond timestamp, with the end being timestamp plus the product's period length,
 * and both are formatted as short date-time strings for display.
 */
package com.briverex.core.premium.beans;

import text.FormattedText;

import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.types.GregorianDateTime;

import java.util.Date;
import java.util.Objects;

import annotations.ParentEntity;

import app.monetization.PremiumProduct;
import app.monetization.ProductCatalog;

@ParentEntity(parentClass = Session.class, parentReference = "sessionId")
public class Purchase extends EntityBase {

	public String sku;

	public PurchaseState purchaseState;

	public String orderId;

	public Long sessionId;

	public Long timestamp;

	private PremiumProduct getProduct() {
		ProductCatalog productCatalog = new ProductCatalog();
		return productCatalog.findProduct(sku);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Purchase other = (Purchase) obj;
		// Equality compares SKU, timestamp, order id and state; sessionId and the EntityBase
		// fields are not part of it.
		return Objects.equals(sku, other.sku) && Objects.equals(timestamp, other.timestamp)
				&& Objects.equals(orderId, other.orderId) && Objects.equals(purchaseState, other.purchaseState);
	}

	public PurchaseState getNormalizedPurchaseState() {
		// A purchase with no recorded state is treated as PURCHASED.
		if (purchaseState == null) {
			return PurchaseState.PURCHASED;
		}
		return purchaseState;
	}

	public String getPeriodEndString() {
		Long endTimestamp = getPeriodEndTimestamp();
		// A product without a period length has no end, so the text for the never-repeating option
		// is shown instead of a date.
		if (endTimestamp == null) {
			return new FormattedText("enum.FamilyTaskRepeat.NEVER").getText();
		}
		GregorianDateTime endTime = GregorianDateTime.fromDate(new Date(endTimestamp));
		return endTime.getDateTimeShortDisplayString();
	}

	public Long getPeriodEndTimestamp() {
		Long periodMillis = getProduct().getPeriodMillis();
		if (periodMillis == null) {
			return null;
		}
		return timestamp + periodMillis;
	}

	public FormattedText getProductNameTextKey() {
		return new FormattedText(getProduct().getProductId());
	}

	public GregorianDateTime getPurchaseTime() {
		return GregorianDateTime.fromDate(new Date(timestamp));
	}

	public String getPurchaseTimeString() {
		return getPurchaseTime().getDateTimeShortDisplayString();
	}

	public boolean isKnownProduct() {
		return getProduct() != null;
	}

}
