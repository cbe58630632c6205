/*
 * Implements price lookup, buying and purchase-history fetching on top of Play Billing. Every
 * public operation first calls getBillingClient, which either reuses a ready cached client or
 * builds and connects a new one. The operation then continues in an anonymous callback that issues
 * the asynchronous billing query. The client's purchases-updated listener consumes completed
 * purchases and triggers WebBridge.checkPurchases. History records are converted to app Purchase
 * beans on a background thread, taking the order id and state from a server validation response.
 */
package com.briverex.android.helper.iap;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.briverex.android.MainApplication;
import com.briverex.core.premium.beans.PurchaseState;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.core.AppFacade;
import app.core.WebBridge;

import app.support.AppLog;

import app.callback.ResultOrFailureCallback;
import app.callback.VoidCallback;

public class AndroidIAPHelperImpl extends AndroidIAPHelper {

	/**
	 * Cached only after a setup that returned response code 0, and reused while isReady stays
	 * true.
	 */
	private BillingClient billingClient;

	/**
	 * Consumes each purchase whose Play Billing state is 1, so the product can be bought again.
	 * Results are only logged and never reported to a caller.
	 */
	private void consume(List<Purchase> purchases) {
		getBillingClient(new ResultOrFailureCallback<BillingClient>() {
			
			private void logConsumeResult(BillingResult billingResult, String purchaseToken) {
				// Response code 0 is the Play Billing OK code.
				if (billingResult.getResponseCode() == 0) {
					AppLog.info("consuming SUCCESS for token " + purchaseToken);
				} else {
					AppLog.info("consuming FAILED for token " + purchaseToken
							+ " billingResult1.getResponseCode(): " + billingResult.getResponseCode() + " billingResult1.getDebugMessage(): "
							+ billingResult.getDebugMessage());
				}
			};
			
			@Override
			public void onSuccess(BillingClient billingClient) {
				for (Purchase purchase : purchases) {
					if (purchase.getPurchaseState() == 1 /** purchased */) {
						ConsumeParams consumeParams =
								ConsumeParams.newBuilder()
										.setPurchaseToken(purchase.getPurchaseToken())
										.build();
						billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> this.logConsumeResult(billingResult, purchaseToken));
					}
				}
			}
			
			@Override
			public void onFailure(Throwable e) {
			    AppLog.error(e);
			}
		});
	}

	/**
	 * Produces one bean per record using only the first sku. If validation throws, the bean is
	 * still added with just sku and timestamp set. This makes one blocking network request per
	 * record.
	 */
	private List<com.briverex.core.premium.beans.Purchase> fillPurchases(List<PurchaseHistoryRecord> purchases) {
		List<com.briverex.core.premium.beans.Purchase> rval = new LinkedList<>();
		for (PurchaseHistoryRecord purchaseHistoryRecord : purchases) {
			com.briverex.core.premium.beans.Purchase purchase = new com.briverex.core.premium.beans.Purchase();
			purchase.sku = purchaseHistoryRecord.getSkus().get(0);
			purchase.timestamp = purchaseHistoryRecord.getPurchaseTime();
			try {
				//orderId and purchaseState are authenticated via a Google cloud server
				HashMap jsonMap = new PurchaseValidator().validatePurchase(AppFacade.getApp().getGooglePlayId(), purchase.sku, purchaseHistoryRecord.getPurchaseToken());
				purchase.orderId = (String) jsonMap.get("orderId");
				// A value that is not a Long throws ClassCastException, which is caught, leaving
				// orderId set but purchaseState unset.
				Long purchaseStateLong = (Long) jsonMap.get("purchaseState");
				purchase.purchaseState = getPurchaseState(purchaseStateLong);
			} catch (Exception e) {
				AppLog.recordException(e);
			}
			rval.add(purchase);
		}
		return rval;
	}

	private void getBillingClient(ResultOrFailureCallback<BillingClient> callback) {
		if (this.billingClient != null && this.billingClient.isReady()) {
			callback.onSuccess(this.billingClient);
		} else {
			// Only a successful update is acted on: those purchases are consumed and the web side
			// is asked to recheck purchases.
			BillingClient billingClient = BillingClient.newBuilder(MainApplication.getMainApplication()).setListener((billingResult, purchases) -> {
				AppLog.info("PurchasesUpdatedListener called");
				if (billingResult.getResponseCode() == 0 /**success*/) {
					consume(purchases);
					WebBridge.checkPurchases();
				}
			}).enablePendingPurchases().build();

			billingClient.startConnection(new BillingClientStateListener() {

				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {
					// On success the client is passed to the callback and cached. On failure the
					// callback receives the code and debug message, and this client is not cached.
					if (billingResult.getResponseCode() == 0) {
						callback.onSuccess(billingClient);
						AndroidIAPHelperImpl.this.billingClient = billingClient;
					} else {
						callback.onFailure(new RuntimeException("Could not create BillingClient. billingResult.getResponseCode(): " + billingResult.getResponseCode()
								+ " billingResult.getDebugMessage(): " + billingResult.getDebugMessage()));
					}
				}

				@Override
				public void onBillingServiceDisconnected() {
					// Only logged; the next call sees isReady false and connects a new client.
					AppLog.info("onBillingServiceDisconnected called");
				}
			});
		}
	}


	
	/**
	 * Maps the validation response state: 0 is purchased, 1 canceled, 2 pending, and any other
	 * value, including null, gives null. In consume, by contrast, the Play Billing value 1 means
	 * purchased.
	 */
	private PurchaseState getPurchaseState(Long purchaseStateLong) {
		if (Long.valueOf(0L).equals(purchaseStateLong)) {
			return PurchaseState.PURCHASED;
		} else if (Long.valueOf(1L).equals(purchaseStateLong)) {
			return PurchaseState.CANCELED;
		} else if (Long.valueOf(2L).equals(purchaseStateLong)) {
			return PurchaseState.PENDING;
		} else {
			return null;
		}
	}

	/**
	 * Queries details for a single in-app product.
	 */
	private SkuDetailsParams getSkuDetailsParams(String productId) {
		return SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(productId)).setType("inapp").build();
	}

	@Override
	public void buy(String productId, VoidCallback callback) {
		getBillingClient(new ResultOrFailureCallback<BillingClient>() {

			// The callback runs only on failure: an sku query error or a launch error. A completed
			// purchase arrives through the purchases-updated listener instead. The first
			// SkuDetails is the one launched.
			private void launchFlow(BillingClient billingClient, VoidCallback callback, BillingResult billingResult1, List<SkuDetails> skuDetailsList) {
				if (billingResult1.getResponseCode() == 0) {
					BillingResult billingResult2 = billingClient.launchBillingFlow(getMainActivity(),
							BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
					if (billingResult2.getResponseCode() != 0) {
						AppLog.info("Could not launchBillingFlow "
								+ " billingResult2.getResponseCode(): " + billingResult2.getResponseCode() + " billingResult2.getDebugMessage(): "
								+ billingResult2.getDebugMessage());
						callback.call();
					}
				} else {
					AppLog.info("Could not get skuDetails."
							+ " billingResult1.getResponseCode(): " + billingResult1.getResponseCode() + " billingResult1.getDebugMessage(): "
							+ billingResult1.getDebugMessage());
					callback.call();
				}
			}
			
			@Override
			public void onSuccess(BillingClient billingClient) {
				billingClient.querySkuDetailsAsync(getSkuDetailsParams(productId), (billingResult1, skuDetailsList) -> launchFlow(billingClient, callback, billingResult1, skuDetailsList));
			}

			@Override
			public void onFailure(Throwable e) {
				AppLog.info("Could not get Billing Client");
				callback.call();
			}
		});
	}

	@Override
	public void fetchPurchases(ResultOrFailureCallback<List<com.briverex.core.premium.beans.Purchase>> callback) {
		getBillingClient(new ResultOrFailureCallback<BillingClient>() {
			
			// An exception from fillPurchases is passed to onFailure; otherwise the converted list
			// goes to onSuccess.
			private void processHistory(List<PurchaseHistoryRecord> purchaseHistoryRecords, ResultOrFailureCallback<List<com.briverex.core.premium.beans.Purchase>> callback) {
				List<com.briverex.core.premium.beans.Purchase> purchases;
				try {
					purchases = fillPurchases(purchaseHistoryRecords);
					if (purchases == null) {
						return;
					}
				} catch (Exception e) {
					callback.onFailure(e);
					return;
				}
				callback.onSuccess(purchases);
			}
			
			private void onHistoryResult(ResultOrFailureCallback<List<com.briverex.core.premium.beans.Purchase>> callback, BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords) {
				if (billingResult.getResponseCode() == 0) {
					// A new thread is used because fillPurchases performs a blocking validation
					// request for every record.
					new Thread(() -> processHistory(purchaseHistoryRecords, callback)).start();
				} else {
					callback.onFailure(new RuntimeException("Could not queryPurchaseHistoryAsync billingResult.getResponseCode(): " + billingResult.getResponseCode()
							+ " billingResult.getDebugMessage(): " + billingResult.getDebugMessage()));
				}
			};
			
			@Override
			public void onFailure(Throwable e) {
				callback.onFailure(e);
			}

			@Override
			public void onSuccess(BillingClient billingClient) {
				// Fetches history for in-app products only, matching the type used in
				// getSkuDetailsParams.
				billingClient.queryPurchaseHistoryAsync("inapp", (billingResult, purchaseHistoryRecords) -> this.onHistoryResult(callback, billingResult, purchaseHistoryRecords));
			}
		}) ;
	}

	@Override
	public void getPrice(String productId, ResultOrFailureCallback<String> callback) {
		getBillingClient(new ResultOrFailureCallback<BillingClient>() {
			
			private void onSkuDetailsResult(ResultOrFailureCallback<String> callback, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				if (billingResult.getResponseCode()  == 0) {
		            // The price is the store's formatted price string for the first, and only
		            // queried, product.
		            String price = skuDetailsList.get(0).getPrice();
		            callback.onSuccess(price);
		        } else {  
		        	callback.onFailure(new RuntimeException("Could not get Price."
		        			+ " billingResult.getResponseCode(): " + billingResult.getResponseCode() + " billingResult.getDebugMessage(): "
		        			+ billingResult.getDebugMessage()));
		        }
			}
			
			@Override
			public void onSuccess(BillingClient billingClient) {
				billingClient.querySkuDetailsAsync(getSkuDetailsParams(productId), (billingResult, skuDetailsList) -> this.onSkuDetailsResult(callback, billingResult, skuDetailsList));
			}
			
			@Override
			public void onFailure(Throwable e) {
				// The original exception is dropped; callers receive only this generic message.
				callback.onFailure(new RuntimeException("Could not get Billing Client"));
			}
		});
	}

}
