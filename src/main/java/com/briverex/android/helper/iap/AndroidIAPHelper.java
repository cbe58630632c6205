/*
 * Declares getPrice, fetchPurchases and buy, each of which only throws IllegalStateException.
 * AndroidIAPHelperImpl overrides all three with Play Billing calls.
 */
package com.briverex.android.helper.iap;

import com.briverex.android.helper.AndroidHelper;
import com.briverex.core.premium.beans.Purchase;

import java.util.List;

import app.callback.ResultOrFailureCallback;
import app.callback.VoidCallback;

public class AndroidIAPHelper extends AndroidHelper {

	public void getPrice(String productId, ResultOrFailureCallback<String> callback) {
		throw new IllegalStateException();
	}

	public void fetchPurchases(ResultOrFailureCallback<List<Purchase>> callback) {
		throw new IllegalStateException();

	}

	public void buy(String productId, VoidCallback callback) {
		throw new IllegalStateException();
	}

}
