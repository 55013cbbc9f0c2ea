/*
 * Sends results from Java to Unity. Each method logs the string and passes it unchanged, through
 * UnitySendMessage, to the GameObject "UACommunication", calling the Unity method of the same
 * name. The link works by name only, so renaming either side breaks delivery without a compile
 * error.
 */
package syvitor.sdk.iap;

import syvitor.sdk.util.LogUtil;

import com.unity3d.player.UnityPlayer;

public class IAPUACommunication {

	/**
	 * TAG has no separator, so the log lines read as "IAPUACommunicationPurchaseCallBack --- ...".
	 */
	private static final String TAG = "IAPUACommunication";

	public static void PurchaseCallBack(String purchaseResult) {
		LogUtil.d(TAG + "PurchaseCallBack --- purchaseResult = " + purchaseResult);
		UnityPlayer.UnitySendMessage("UACommunication", "PurchaseCallBack", purchaseResult);
	}

	public static void QueryProductDetailsCallBack(String productDetails) {
		LogUtil.d(TAG + "QueryProductDetailsCallBack --- productDetails = " + productDetails);
		UnityPlayer.UnitySendMessage("UACommunication", "QueryProductDetailsCallBack", productDetails);
	}

	public static void QueryPurchasesInAppCallBack(String result) {
		LogUtil.d(TAG + "QueryPurchasesInAppCallBack --- result = " + result);
		UnityPlayer.UnitySendMessage("UACommunication", "QueryPurchasesInAppCallBack", result);
	}

	public static void QueryPurchasesSubsCallBack(String result) {
		LogUtil.d(TAG + "QueryPurchasesSubsCallBack --- result = " + result);
		UnityPlayer.UnitySendMessage("UACommunication", "QueryPurchasesSubsCallBack", result);

	}
	public static void ConsumeProductCallBack(String result) {
		LogUtil.d(TAG + "ConsumeProductCallBack --- result = " + result);
		UnityPlayer.UnitySendMessage("UACommunication", "ConsumeProductCallBack", result);
	}
}
