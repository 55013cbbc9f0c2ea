/*
 * Owns one IAPController and forwards each call to it unchanged. InitIAPSDK must run before the
 * other calls, because until then the controller has no billing helper and most requests are
 * dropped without a reply.
 */
package syvitor.sdk.iap;

import android.app.Activity;

public class IAPManager {
	public static IAPManager Instance;

	private Activity mActivity;

	private IAPController myIAPController = null;

	public IAPManager(Activity activity) {

		mActivity = activity;

		myIAPController = new IAPController();

	}

	public void InitIAPSDK() {

		myIAPController.InitIAP(mActivity);
	}

	public void QueryProductDetailsAsync(String skuType) {
		myIAPController.QueryProductDetailsAsync(skuType);
	}

	public void Purchase(String sku, String skuType) {
		myIAPController.Purchase(sku, skuType);
	}

	public void QueryPurchasesInAppAsync() {
		myIAPController.QueryPurchasesInAppAsync();
	}

	public void ConsumeProductAsync(String productId, String purchaseToken, String orderId) {
		myIAPController.ConsumeProductAsync(productId, purchaseToken, orderId);
	}

	public void QueryPurchasesSubsAsync() {
		myIAPController.QueryPurchasesSubsAsync();
	}
}
