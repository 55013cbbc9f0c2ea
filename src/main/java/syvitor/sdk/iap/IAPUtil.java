/*
 * Turns billing results into JSON text for IAPUACommunication. The two query buffers are static
 * and shared by every caller, so a caller must make all of a query's ...Json calls before its one
 * ...CallBackResult call, and records left over from an unfinished query are sent with the next
 * one of the same kind. A JSONException drops only the record being built, after printing its
 * stack trace.
 */
package syvitor.sdk.iap;

import syvitor.sdk.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON that IAPController's results reach Unity with. The ...Json calls gather one
 * record each; the matching ...CallBackResult sends the gathered records as one array and clears
 * them. Purchase and consume results are sent at once as a single object.
 */
public class IAPUtil {
	private static final String TAG = "IAPUtil --- ";

	/**
	 * Holds product records until QueryProductDetailCallBackResult sends them; it is replaced by a
	 * new array after each send rather than emptied in place.
	 */
	private static JSONArray productDetails = new JSONArray();
	private static JSONArray purchasesInApp = new JSONArray();

	public static void QueryProductDetailsJson(String detailsSku, double price, String detailsPriceCurrency, String currencyCode,
											   String skuType, String detailsTitle, String detailsDescription) {
		try {
			JSONObject json = new JSONObject();
			json.put("detailsSku", detailsSku);
			// The caller passes the price already scaled: in IAPTest a catalogue price of 990000
			// arrives here as 0.99.
			json.put("price", price);
			json.put("detailsPriceCurrency", detailsPriceCurrency);
			json.put("currencyCode", currencyCode);
			json.put("skuType", skuType);
			json.put("detailsTitle", detailsTitle);
			json.put("detailsDescription", detailsDescription);
			// The record is appended only after every put has succeeded, so a failing put leaves
			// no half-filled entry in the buffer.
			productDetails.put(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void QueryProductDetailCallBackResult() {
		LogUtil.d(TAG + "QueryProductDetailCallBackResult --- count = " + productDetails.length());
		// With nothing gathered, Unity receives the empty array "[]".
		IAPUACommunication.QueryProductDetailsCallBack(productDetails.toString());
		// A fresh array makes the next query start empty; without it, records would pile up across
		// queries.
		productDetails = new JSONArray();
	}

	public static void PurchaseCallBackResult(String purchaseProductId, String purchaseOrderId, int purchaseState, long purchaseTime,
											  int resultCode, boolean isAutoRenewing, String purchaseToken) {
		try {
			JSONObject json = new JSONObject();
			json.put("purchaseProductId", purchaseProductId);
			json.put("purchaseOrderId", purchaseOrderId);
			json.put("purchaseState", purchaseState);
			json.put("purchaseTime", purchaseTime);
			json.put("resultCode", resultCode);
			json.put("isAutoRenewing", isAutoRenewing);
			json.put("purchaseToken", purchaseToken);
			// Unlike the query results, nothing is buffered here; each purchase reaches Unity at
			// once as a single object.
			IAPUACommunication.PurchaseCallBack(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void ConsumeProductCallBackResult(String consumeProductId, String consumeOrderId, String skuType) {
		try {
			JSONObject json = new JSONObject();
			json.put("consumeProductId", consumeProductId);
			json.put("consumeOrderId", consumeOrderId);
			json.put("skuType", skuType);
			// Sent at once as a single object, like a purchase result.
			IAPUACommunication.ConsumeProductCallBack(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void QueryPurchasesInAppJson(String queryInAppProductId, String queryInAppOrderId, String skuType,
											   long queryInAppPurchaseTime, String queryInAppToken) {
		try {
			JSONObject json = new JSONObject();
			json.put("queryInAppProductId", queryInAppProductId);
			json.put("queryInAppOrderId", queryInAppOrderId);
			json.put("skuType", skuType);
			json.put("queryInAppPurchaseTime", queryInAppPurchaseTime);
			json.put("queryInAppToken", queryInAppToken);
			// Appended like a product record and held until QueryPurchasesInAppCallBackResult.
			purchasesInApp.put(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void QueryPurchasesInAppCallBackResult() {
		LogUtil.d(TAG + "QueryPurchasesInAppCallBackResult --- count = " + purchasesInApp.length());
		IAPUACommunication.QueryPurchasesInAppCallBack(purchasesInApp.toString());
		// Cleared for the next owned-purchase query, in the same way as productDetails.
		purchasesInApp = new JSONArray();
	}
}
