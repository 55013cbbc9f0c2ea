package com.yifants.sdk.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play billing behind its purchase wrapper (a billing service). The store
 * holds a catalog and the purchases the user owns, and answers unpaid. The catalog is read, when the
 * store is first used, from the file that -Dcatalog names (one product a line,
 * sku|title|description|price in micros|currency code), else it starts empty; a test's own call may
 * add to it (addProduct). Only a test's own call makes the store pay (pays). Answers come on
 * Android's main looper, as the real store's do.
 */
public class GoogleBillingUtil {
    private static final String TAG = "Billing";

    /** Switch for tests: while set, the user pays for what they buy. */
    public static boolean pays;

    private static final Map<String, SkuDetails> catalog = new LinkedHashMap<>();
    /**
     * Owned and consumed purchases live only in memory and start empty in each process, whereas
     * Play keeps them on the user's account across installs.
     */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final Map<String, Purchase> consumed = new HashMap<>();
    private static int orders;

    static {
        String file = System.getProperty("catalog");
        if (file != null && !file.isEmpty()) {
            try {
                for (String line : Files.readAllLines(Paths.get(file))) {
                    if (!line.isBlank()) {
                        String[] fields = line.trim().split("\\|");
                        // Each line needs at least five fields and a numeric price, else class
                        // initialization fails; spaces around a '|' stay in the field since only
                        // the whole line is trimmed.
                        addProduct(fields[0], fields[1], fields[2], Long.parseLong(fields[3]), fields[4]);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private String[] inAppSkus = new String[0];
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;
    private OnQueryPurchasesAsyncListener purchasesListener;

    /** Switch for tests: puts a product in the store's catalog. */
    public static void addProduct(String sku, String title, String description, long priceAmountMicros, String currencyCode) {
        catalog.put(sku, new SkuDetails(sku, title, description, priceAmountMicros, currencyCode));
    }

    public static GoogleBillingUtil getInstance() {
        return new GoogleBillingUtil();
    }

    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setAutoVerifyPurchase(VerifyPurchaseUtil verifyPurchaseUtil) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = skus;
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryPurchasesAsyncListener(OnQueryPurchasesAsyncListener listener) {
        purchasesListener = listener;
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        Log.i(TAG, "setup with " + inAppSkus.length + " in-app skus");
        // Setup always succeeds here without any connection, so onSetupError and onSetupFail never
        // fire, unlike Play, whose connection can fail.
        answer(setupListener::onSetupSuccess);
        return this;
    }

    public void queryInventoryInApp() {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : inAppSkus) {
            if (catalog.containsKey(sku)) {
                details.add(catalog.get(sku));
            }
        }
        Log.i(TAG, "queryInventoryInApp " + details.size() + " of " + inAppSkus.length);
        answer(() -> queryListener.onQuerySuccess("inapp", details));
    }

    public void purchaseInApp(Activity activity, String sku) {
        // No purchase screen appears here: the pays switch alone decides, and a paid purchase
        // completes at once, never pending as Play's can.
        if (!pays) {
            Log.i(TAG, "purchase of " + sku + " canceled: the user did not pay");
            answer(purchaseListener::onPurchaseCanceled);
        } else if (!catalog.containsKey(sku)) {
            Log.i(TAG, "purchase of " + sku + ": no such product");
            answer(() -> purchaseListener.onPurchaseError("item unavailable: " + sku));
        } else {
            // Order ids here are GPA. plus a counter shared by every instance, e.g. GPA.1 then
            // GPA.2, and it restarts with the process.
            Purchase purchase = new Purchase(sku, "GPA." + (++orders), UUID.randomUUID().toString(), System.currentTimeMillis());
            owned.put(purchase.getPurchaseToken(), purchase);
            Log.i(TAG, "purchased " + sku + " order " + purchase.getOrderId());
            answer(() -> purchaseListener.onPurchaseCompleted(0, purchase));
        }
    }

    public void queryPurchasesInApp() {
        List<Purchase> list = new ArrayList<>(owned.values());
        Log.i(TAG, "queryPurchasesInApp " + list.size() + " owned");
        answer(() -> purchasesListener.onQueryPurchasesAsyncCallback("inapp", list));
    }

    public void consumeAsync(String token) {
        Purchase purchase = owned.remove(token);
        if (purchase != null) {
            consumed.put(token, purchase);
            Log.i(TAG, "consumed order " + purchase.getOrderId());
            answer(() -> consumeListener.onConsumeSuccess(purchase.getOrderId()));
        } else if (consumed.containsKey(token)) {
            Log.i(TAG, "repeat consume of token " + token);
            answer(() -> consumeListener.onRepeatConsume(consumed.get(token).getOrderId()));
        } else {
            Log.i(TAG, "consume of unknown token " + token);
            answer(() -> consumeListener.onConsumeFail(8, "item not owned"));
        }
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupError();

        void onSetupFail(int responseCode);
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> list);

        void onQueryFail(int responseCode, String skuType, List<SkuDetails> list);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int loopTime, List<GooglePurchase> list);

        void onQueryUnConsumeFail(int loopTime, String orderId);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int resultCode, Purchase purchase);

        void onPurchasePending(int resultCode, Purchase purchase);

        void onPurchaseError(String loadingMessage);

        void onPurchaseFailed(int resultCode);

        void onPurchaseCanceled();
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String orderId);

        void onConsumeFail(int resultCode, String loadingMessage);

        void onRepeatConsume(String orderId);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int resultCode, List<Purchase> list);
    }

    public interface OnQueryPurchasesAsyncListener {
        void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> list);
    }
}
