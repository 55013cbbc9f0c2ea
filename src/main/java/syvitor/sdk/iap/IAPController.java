/*
 * Connects Google Play Billing, through the GoogleBillingUtil and VerifyPurchaseUtil helpers, to
 * the game. The request methods start queries, purchases and consumes, and the listeners built in
 * GoogleBillingInitialize turn the asynchronous answers into IAPUtil calls. InitIAP must run
 * first, because it fills the SKU list, then builds the verifier and finally the billing helper
 * that uses both. Results pass through instance fields. The flags isDetailsCallBack and
 * isConsumeCallBack mark which answers were asked for, so product-detail and consume results are
 * forwarded only while such a request is open. A completed purchase is also sent as an analytics
 * event and then consumed.
 */
package syvitor.sdk.iap;

import android.app.Activity;

import syvitor.sdk.analytics.AnalyticsManager;
import syvitor.sdk.analytics.E_AnalyticsType;
import syvitor.sdk.util.LogUtil;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IAPController extends IAPControllerBase {

	//查询商品详情，用于Java调用->unity回调
	private String detailsDescription = "";
	/**
	 * These detail fields are overwritten for each SkuDetails in onQuerySuccess, so after a query
	 * they hold the values of the last product in the list.
	 */
	private String detailsPriceCurrency = "";				//价格+货币
	private double price = 0.00;							//价格
	private String currencyCode = "";						//货币
	private String detailsSku = "";							//商品id
	private String detailsTitle = "";						//名称
	/**
	 * Raised by QueryProductDetailsAsync and lowered by whichever query listener answers; while it
	 * is false the query listeners do nothing, so results nobody asked for are dropped.
	 */
	private boolean isDetailsCallBack = false;				//查询商品详情回调状态

	//购买结果
	private String purchaseProductId = "";
	/**
	 * The purchase fields hold the last purchase seen by onPurchaseCompleted or onPurchasePending,
	 * and purchaseToken is then reused to consume it.
	 */
	private String purchaseOrderId = "";
	private int purchaseState = 0;
	private long purchaseTime = 0;
	private String purchaseToken = "" ;
	private boolean isAutoRenewing = false;					//订阅是否自动续期

	//查询当前已购商品，仅用于Java回调
	private GoogleBillingUtil googleBillingUtil;
    private VerifyPurchaseUtil verifyPurchaseUtil;
    /**
     * These fields hold the last purchased entry read by QueryPurchasesInAppResult; they keep
     * their values between queries and are sent again unchanged when a query finds no purchases.
     */
    private String queryInAppProductId = "";
	private String queryInAppOrderId = "";
	private long queryInAppPurchaseTime = 0;
    private String queryInAppToken = "";


	//消耗商品，用于Java调用->unity回调
	private String consumeProductId = "";
	/**
	 * Product and order id of the consume started through ConsumeProductAsync; they are echoed
	 * back to IAPUtil when that consume succeeds.
	 */
	private String consumeOrderId = "";
    /**
     * Raised only after ConsumeProductAsync starts a consume, and lowered by the first consume
     * listener that answers.
     */
    private boolean isConsumeCallBack = false;			//消耗商品回调状态
	private boolean is_success;

    @Override
	public void InitIAP(Activity activity) {
		// The order matters: super.InitIAP stores mActivity and fills inAppSkuArr and skuMap,
		// VerifyPurchaseInitialize needs mActivity, and GoogleBillingInitialize needs both the SKU
		// array and verifyPurchaseUtil.
		super.InitIAP(activity);
		this.VerifyPurchaseInitialize();
		this.GoogleBillingInitialize();
	}

    // 购买成功时，商品在此表中则上报ADJ事件
    private Map<String, String> skuMap;

	/**
	 * Called from IAPControllerBase.InitIAP. It fills the in-app SKU list that
	 * GoogleBillingInitialize registers, and skuMap from SKU to the analytics event id sent when
	 * that SKU is bought.
	 */
	@Override
	void InitSkuArr() {
		// 内购
		inAppSkuArr = new String[] {"endless.nightmare.spectre.curse.horror.scary.free.android.pack.099",
				"endless.nightmare.spectre.curse.horror.scary.free.android.pack.499",
				"endless.nightmare.spectre.curse.horror.scary.free.android.pack.1999",
				"endless.nightmare.spectre.curse.horror.scary.free.android.pack.5999",
				"endless.nightmare.spectre.curse.horror.scary.free.android.spirits.099",
				"endless.nightmare.spectre.curse.horror.scary.free.android.spirits.499",
				"endless.nightmare.spectre.curse.horror.scary.free.android.spirits.999",
				"endless.nightmare.spectre.curse.horror.scary.free.android.spirits.1999",
				"endless.nightmare.spectre.curse.horror.scary.free.android.spirits.2999",
				"endless.nightmare.spectre.curse.horror.scary.free.android.tokens.099",
				"endless.nightmare.spectre.curse.horror.scary.free.android.tokens.499",
				"endless.nightmare.spectre.curse.horror.scary.free.android.tokens.999",
				"endless.nightmare.spectre.curse.horror.scary.free.android.tokens.1999",
				"endless.nightmare.spectre.curse.horror.scary.free.android.tokens.2999",
				"endless.nightmare.spectre.curse.horror.scary.free.android.moissanite.099",
				"endless.nightmare.spectre.curse.horror.scary.free.android.moissanite.499",
				"endless.nightmare.spectre.curse.horror.scary.free.android.moissanite.999",
				"endless.nightmare.spectre.curse.horror.scary.free.android.moissanite.2999"};

		// A SKU with no entry here makes skuMap.get return null, and onPurchaseCompleted checks
		// for that, so such a purchase sends no event.
		skuMap = new HashMap<>();
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.pack.099", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.pack.499", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.pack.1999", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.pack.5999", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.spirits.099", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.spirits.499", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.spirits.999", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.spirits.2999", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.tokens.099", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.tokens.499", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.tokens.999", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.tokens.2999", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.moissanite.099", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.moissanite.499", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.moissanite.999", "<ADJUST_EVENT_TOKEN>");
		skuMap.put("endless.nightmare.spectre.curse.horror.scary.free.android.moissanite.2999", "<ADJUST_EVENT_TOKEN>");
	}

	/**
	 * Builds the shared verifier that the billing helper receives through setAutoVerifyPurchase.
	 * Its finish and error callbacks are empty, so verification outcomes reach neither IAPUtil nor
	 * the game.
	 */
	public void VerifyPurchaseInitialize() {
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15)
				.setOnVerifyPurchaseListener(new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
					@Override
					public void onVerifyFinish(GooglePurchase purchase) {

					}

					@Override
					public void onVerifyError(int loopTime, GooglePurchase purchase) {

					}
				})
                .build(mActivity);
    }

	/**
	 * Configures the billing helper for in-app SKUs only, with debug logging following
	 * LogUtil.isDebug. Automatic consume is off, so consumption happens only through the
	 * consumeAsync calls in this class. The setup callbacks are empty, so a setup failure is not
	 * reported anywhere.
	 */
	public void GoogleBillingInitialize() {
		googleBillingUtil = GoogleBillingUtil.getInstance()
				.setDebugAble(LogUtil.isDebug)
		        .setAutoVerifyPurchase(verifyPurchaseUtil)
                .setInAppSKUS(inAppSkuArr)
                .setAutoConsumeAsync(false)
                .setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
					@Override
					public void onSetupSuccess() {
						/**初始化成功时回调*/
					}

					@Override
					public void onSetupError() {
						/**初始化错误时回调*/
					}

					@Override
					public void onSetupFail(int responseCode) {
						/**初始化失败时回调*/
					}
				})


				.setOnQueryFinishedListener(new GoogleBillingUtil.OnQueryFinishedListener() {
					@Override
					public void onQuerySuccess(String skuType, List<SkuDetails> list) {
						/**查询商品列表成功*/
						/**list拆分出需要的商品信息即可*/
						if(isDetailsCallBack) {
							LogUtil.d(TAG + "onQuerySuccess查询商品详情成功" + "  skuType:" + skuType + ", list:" + list.size());

							for (SkuDetails s : list) {
								detailsDescription = s.getDescription();						//商品描述
								detailsPriceCurrency = s.getPrice();							//价格+货币
								// getPriceAmountMicros is the price times one million, so 990000
								// micros gives 0.99.
								price = (double)s.getPriceAmountMicros() / 1000000;			//价格
								currencyCode = s.getPriceCurrencyCode();						//货币
								detailsSku = s.getSku();										//商品id
								detailsTitle = s.getTitle();									//名称

								// IAPUtil receives one call per SKU; the fields above only stage
								// the values for this call.
								IAPUtil.QueryProductDetailsJson(detailsSku, price, detailsPriceCurrency, currencyCode, skuType, detailsTitle, detailsDescription);
							}
							// Called once after the loop, even when the list is empty. Lowering
							// the flag afterwards keeps a later, unrequested result from being
							// forwarded.
							IAPUtil.QueryProductDetailCallBackResult();
							isDetailsCallBack = false;
						}
					}

					@Override
					public void onQueryFail(int responseCode, String skuType, List<SkuDetails> list) {
						/**查询商品列表失败*/
						if(isDetailsCallBack) {
							LogUtil.d(TAG + "onQueryFail查询商品详情失败" + "  responseCode:" + responseCode + ", skuType:" + skuType + ", list:" + list.size());
							// On failure a single empty entry with price 0.00 replaces the product
							// list and keeps skuType, so the game still receives one answer per
							// request.
							IAPUtil.QueryProductDetailsJson("", 0.00, "", "", skuType, "", "");
							IAPUtil.QueryProductDetailCallBackResult();
							isDetailsCallBack = false;
						}
					}

					@Override
					public void onQueryError() {
						/**查询商品列表出错*/
						if(isDetailsCallBack) {
							LogUtil.d(TAG + "onQueryError查询商品详情错误");
							// Sends the same empty entry as on failure, but with an empty SKU
							// type, since this callback receives none.
							IAPUtil.QueryProductDetailsJson("", 0.00, "", "", "", "", "");
							IAPUtil.QueryProductDetailCallBackResult();
							isDetailsCallBack = false;
						}
					}
				})

				.setOnQueryUnConsumeOrderListener(new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {
					@Override
					public void onQueryUnConsumeSuccess(int loopTime, List<GooglePurchase> list) {

					}

					@Override
					public void onQueryUnConsumeFail(int loopTime, String orderId) {

					}
				})
				.setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
					@Override
					public void onPurchaseCompleted(int resultCode, Purchase purchase) {
						/**监听购买成功，回调结果后消耗这笔订单*/
						LogUtil.d(TAG + "onPurchaseCompleted内购成功" + "  responseCode:" + resultCode);
						// A null purchase is only logged, and no callback reaches IAPUtil.
						if(purchase != null) {
                            is_success = true;
                            // When one purchase holds several SKUs, only the last one survives the
                            // loop and is reported and looked up in skuMap.
                            for(String sku : purchase.getSkus()) {
                                purchaseProductId = sku;
                            }
                            purchaseOrderId = purchase.getOrderId();
                            purchaseState = purchase.getPurchaseState();
                            purchaseTime = purchase.getPurchaseTime();
                            purchaseToken = purchase.getPurchaseToken();
                            isAutoRenewing = purchase.isAutoRenewing();
							// 上报ADJ事件
							if (skuMap.get(purchaseProductId) != null) {
								AnalyticsManager.Instance.OnEvent(skuMap.get(purchaseProductId), E_AnalyticsType.Adjust.toString());
							}
                            // The result goes to IAPUtil before the consume starts, so the game
                            // learns of the purchase even if consumption later fails.
                            IAPUtil.PurchaseCallBackResult(purchaseProductId, purchaseOrderId, purchaseState, purchaseTime, resultCode, isAutoRenewing, purchaseToken);

							// Consumes at once. Because this does not raise isConsumeCallBack, its
							// outcome reaches IAPUtil only if a ConsumeProductAsync request
							// happens to be open.
							googleBillingUtil.consumeAsync(purchaseToken);
                        }
					}
					@Override
					public void onPurchasePending(int resultCode, Purchase purchase) {
						purchaseState = purchase.getPurchaseState();
						LogUtil.d(TAG + "onPurchasePending内购未完成" + "  responseCode:" + resultCode + ", purchaseState:" + purchaseState);
						// Reports only when the result code is 0 and the state is 1, which
						// QueryPurchasesInAppResult treats as purchased. Any other pending state
						// is only logged. Unlike onPurchaseCompleted, no analytics event or
						// consume follows.
						if(resultCode == 0 && purchaseState == 1) {
                            for(String sku : purchase.getSkus()) {
                                purchaseProductId = sku;
                            }
                            purchaseOrderId = purchase.getOrderId();
                            purchaseState = purchase.getPurchaseState();
                            purchaseTime = purchase.getPurchaseTime();
                            purchaseToken = purchase.getPurchaseToken();
                            isAutoRenewing = purchase.isAutoRenewing();
                            IAPUtil.PurchaseCallBackResult(purchaseProductId, purchaseOrderId, purchaseState, purchaseTime, resultCode, isAutoRenewing, purchaseToken);
                        }
					}

					@Override
					public void onPurchaseError(String loadingMessage) {
						/**购买时订单初始化出错*/
						LogUtil.d(TAG + "onPurchaseError内购错误" + "  msg:" + loadingMessage);
						// Error, failure and cancel all send an empty result with state -1 and
						// time 0; only the result code differs, 6 here and 1 for failed and
						// canceled purchases.
						IAPUtil.PurchaseCallBackResult("", "", -1, 0, 6, false, "");
					}

					@Override
					public void onPurchaseFailed(int resultCode) {
						/**购买失败*/
						LogUtil.d(TAG + "onPurchaseFailed内购失败" + "  responseCode:" + resultCode);
						IAPUtil.PurchaseCallBackResult("", "", -1, 0, 1, false, "");
					}

					@Override
					public void onPurchaseCanceled() {
						/**取消订单*/
						LogUtil.d(TAG + "onPurchaseCanceled内购取消");
						IAPUtil.PurchaseCallBackResult("", "", -1, 0, 1, false, "");
					}
				})
				.setOnConsumeFinishedListener(new GoogleBillingUtil.OnConsumeFinishedListener() {
					@Override
					public void onConsumeSuccess(String orderId) {
						/**消耗成功*/
						/**单次订单消耗成功后才可以继续购买操作*/
						LogUtil.d(TAG + "onConsumeSuccess消耗成功");
						// The ids sent come from ConsumeProductAsync, not from the orderId
						// argument of this callback.
						if(isConsumeCallBack) {
							IAPUtil.ConsumeProductCallBackResult(consumeProductId, consumeOrderId, "inapp");
							isConsumeCallBack = false;
						}
					}

					@Override
					public void onConsumeFail(int resultCode, String loadingMessage) {
						/**消耗失败*/
						LogUtil.d(TAG + "onConsumeFail消耗失败" + "  responseCode:" + resultCode);
						if(isConsumeCallBack) {
							// A failed consume and a repeat consume both report empty ids, so the
							// game cannot tell them apart from this call alone.
							IAPUtil.ConsumeProductCallBackResult("", "", "inapp");
							isConsumeCallBack = false;
						}
					}

					@Override
					public void onRepeatConsume(String orderId) {
						/**重复消耗了订单号是orderId的订单*/
						LogUtil.d(TAG + "onRepeatConsume重复消耗");
						if(isConsumeCallBack) {
							IAPUtil.ConsumeProductCallBackResult("", "", "inapp");
							isConsumeCallBack = false;
						}
					}
				})
				.setOnQueryHistoryQurchaseListener(new GoogleBillingUtil.OnQueryHistoryQurchaseListener() {
					@Override
					public void onPurchaseHistoryResponse(String skuType, int resultCode,
														  List<Purchase> list) {

					}
				})

				.setOnQueryPurchasesAsyncListener(new GoogleBillingUtil.OnQueryPurchasesAsyncListener() {
					@Override
					public void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> list) {
						// Only in-app results are handled; lists of any other SKU type are
						// ignored.
						if("inapp".equals(skuType)) {
							QueryPurchasesInAppResult(list);
						}
					}
				})
				.build(mActivity);
	}

	@Override
	void QueryProductDetailsAsync(String skuType) {
		/**查询结果在onQuerySuccess的回调中*/
		/**查询商品列表成功则onQuerySuccess中返回List<SKUDetails>*/
		/**拆分SKUDetails的内容即可*/
		LogUtil.d(TAG + "QueryProductDetailsAsync" + "  skuType:" + skuType);
		// Raised before the query starts so the listener that answers will forward the result.
		// Only "inapp" starts a query, and a null helper, as before InitIAP, starts none.
		isDetailsCallBack = true;
		if("inapp".equals(skuType)) {
			if (googleBillingUtil != null) {
				googleBillingUtil.queryInventoryInApp();
			}
		}
	}

	@Override
	void Purchase(String sku, String skuType) {
		/**购买结果在onPurchaseCompleted等回调中*/
		LogUtil.d(TAG + "Purchase" + "  sku:" + sku + ", skuType:" + skuType);
			// skuType is not used; every purchase goes through purchaseInApp. Before InitIAP the
			// helper is null, the call does nothing and no purchase callback follows.
			if (googleBillingUtil != null) {
				googleBillingUtil.purchaseInApp(mActivity, sku);
			}
	}

	@Override
	void QueryPurchasesInAppAsync() {
		LogUtil.d(TAG + "QueryPurchasesInAppAsync");
		if(googleBillingUtil != null) {
			// Results arrive in onQueryPurchasesAsyncCallback, which passes in-app lists to
			// QueryPurchasesInAppResult.
			googleBillingUtil.queryPurchasesInApp();
		}
	}

	/**
	 * Subscriptions are not queried here, and no result is sent back.
	 */
	@Override
	void QueryPurchasesSubsAsync() {

	}

	@Override
	void ConsumeProductAsync(String sku, String token, String orderId) {
		LogUtil.d(TAG + "ConsumeProductAsync消耗商品" + "  sku:" + sku + ", orderId:" + orderId + ", purchaseToken:" + token);
		// An empty SKU or token gets an immediate answer carrying the previous consume ids, which
		// stay empty strings until a consume has been requested.
		if (sku.equals("") || token.equals("")) {
			IAPUtil.ConsumeProductCallBackResult(consumeProductId, consumeOrderId, "inapp");
			return;
		}
		consumeProductId = sku;
		consumeOrderId = orderId;
		// Without a billing helper the request is dropped and no reply is sent.
		if(googleBillingUtil != null) {
			googleBillingUtil.consumeAsync(token);
			isConsumeCallBack = true;
		}
	}


	/**
	 * Reports owned in-app purchases to IAPUtil: one QueryPurchasesInAppJson call per SKU of each
	 * purchased entry, then a single QueryPurchasesInAppCallBackResult.
	 */
	public void QueryPurchasesInAppResult(List<Purchase> purchases) {
		if(purchases != null && purchases.size() > 0) {
			LogUtil.d(TAG + "onQueryPurchasesAsyncCallback查询已购商品" + "  , list:" + purchases.size());
			for (Purchase purchase : purchases) {
				int purchaseState = purchase.getPurchaseState();
				LogUtil.d(TAG + "QueryInAppPurchasesResult查询掉单" + "  purchaseState:" + purchaseState);
				// A state other than 1 returns from the method at once, so later entries and the
				// closing callback are skipped.
				if (purchaseState == 1) { //商品购买成功
					for (String s : purchase.getSkus()) {
						queryInAppProductId = s;
						queryInAppOrderId = purchase.getOrderId();
						queryInAppPurchaseTime = purchase.getPurchaseTime();
						queryInAppToken = purchase.getPurchaseToken();
						// Each SKU of a purchase is reported separately with the same order id,
						// time and token; for example, a purchase of two SKUs gives two entries.
						IAPUtil.QueryPurchasesInAppJson(queryInAppProductId, queryInAppOrderId, "inapp", queryInAppPurchaseTime, queryInAppToken);
					}
				} else { //商品未购买成功
					return;
				}
			}
		} else {
			// With a null or empty list, the fields from the previous query are sent again; before
			// any query has found a purchase they are empty strings and time 0.
			IAPUtil.QueryPurchasesInAppJson(queryInAppProductId, queryInAppOrderId, "inapp", queryInAppPurchaseTime, queryInAppToken);
		}
		IAPUtil.QueryPurchasesInAppCallBackResult();
	}

}
