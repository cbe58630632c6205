/*
 * Sends the package name, product id and purchase token as a JSON POST body to a fixed validation
 * URL. An anonymous JsonRequest supplies the body through getJsonBody. The response is cast to
 * JsonMap, and a NetworkException is rethrown as an unchecked RuntimeException, which
 * fillPurchases catches per record.
 */
package com.briverex.android.helper.iap;

import com.briverex.core.http.Method;
import com.briverex.core.util.NetworkException;

import json.JsonBody;
import json.JsonMap;

import network.JsonRequest;

public class PurchaseValidator {

	 // Posts the purchase data to the validation endpoint and returns its JSON response
	 public JsonMap validatePurchase(String packageName, String productId, String token) {
		 String url = "https://purchase-check.example/validate";
		 try {
			JsonMap rval = (JsonMap) new JsonRequest(url, Method.POST) {
				@Override
				protected JsonBody getJsonBody() {
					JsonMap postData = new JsonMap();
					postData.put("packageName", packageName);
					postData.put("productId", productId);
					postData.put("token", token);
					return postData;
				}
			}.execute();
			return rval;
		} catch (NetworkException e) {
			throw new RuntimeException(e);
		}
		
	}
}
