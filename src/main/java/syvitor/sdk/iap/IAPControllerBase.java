/*
 * Template for a store controller. InitIAP stores the activity and then calls InitSkuArr, so a
 * subclass has its SKU lists and mActivity ready before it builds anything else. The other
 * abstract methods are the requests that IAPManager forwards.
 */
package syvitor.sdk.iap;

import android.app.Activity;

public abstract class IAPControllerBase {

	protected final String TAG = "IAP --- ";

	protected String[] inAppSkuArr;
	protected String[] subsSkuArr;

	protected Activity mActivity;


	public void InitIAP(Activity activity) {

		mActivity = activity;

		InitSkuArr();
	}


	abstract void InitSkuArr();

	abstract void QueryProductDetailsAsync(String type);

	abstract void Purchase(String sku, String type);

	abstract void QueryPurchasesInAppAsync();

	abstract void QueryPurchasesSubsAsync();

	abstract void ConsumeProductAsync(String productId, String purchaseToken, String orderId);

}
