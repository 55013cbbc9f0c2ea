/*
 * Checks IAPManager against the billing library's catalogue and payment flags: product queries,
 * purchase results with their Adjust events and automatic consumption, owned-purchase queries and
 * consumes, all read back as the JSON Unity received. A test adds products to the catalogue and
 * sets pays when it needs a purchase to succeed.
 */
package syvitor.sdk.iap;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import endless.nightmare.spectre.curse.horror.scary.free.android.StartedApp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class IAPTest extends StartedApp {
    private static final String PACK = "endless.nightmare.spectre.curse.horror.scary.free.android.pack.099";
    private static final String SPIRITS = "endless.nightmare.spectre.curse.horror.scary.free.android.spirits.1999";

    /**
     * Parses the newest message Unity received through the method; earlier ones are ignored.
     */
    private static JSONObject last(String method) throws Exception {
        List<String> messages = unity(method);
        return new JSONObject(messages.get(messages.size() - 1));
    }

    @Test
    public void productDetailsListTheConfiguredSkusInTheCatalog() throws Exception {
        // Prices are given in micros: 990000 becomes 0.99.
        GoogleBillingUtil.addProduct(PACK, "Pack", "A small pack", 990000, "USD");
        GoogleBillingUtil.addProduct("other.game.sku", "Other", "Not this game's", 1990000, "USD");
        IAPManager.Instance.QueryProductDetailsAsync("subs");
        idle();
        // A subs query sends Unity no callback at all, not even an empty array.
        assertEquals(asList(), unity("QueryProductDetailsCallBack"));
        IAPManager.Instance.QueryProductDetailsAsync("inapp");
        idle();
        String details = unity("QueryProductDetailsCallBack").get(0);
        // 990000 micros become price 0.99 and the formatted price $0.99.
        assertTrue(details.contains("{\"detailsSku\":\"" + PACK + "\",\"price\":0.99,\"detailsPriceCurrency\":\"$0.99\",\"currencyCode\":\"USD\","
                + "\"skuType\":\"inapp\",\"detailsTitle\":\"Pack\",\"detailsDescription\":\"A small pack\"}"));
        // Catalogue products outside the configured SKUs are left out.
        assertFalse(details.contains("other.game.sku"));
    }

    @Test
    public void purchaseAnswersUnpaidUnknownAndPaid() throws Exception {
        GoogleBillingUtil.addProduct(PACK, "Pack", "A small pack", 990000, "USD");
        GoogleBillingUtil.addProduct(SPIRITS, "Spirits", "Many spirits", 19990000, "USD");
        // With pays off, the purchase answers resultCode 1, purchaseState -1 and empty fields.
        IAPManager.Instance.Purchase(PACK, "inapp");
        idle();
        assertEquals("{\"purchaseProductId\":\"\",\"purchaseOrderId\":\"\",\"purchaseState\":-1,\"purchaseTime\":0,"
                + "\"resultCode\":1,\"isAutoRenewing\":false,\"purchaseToken\":\"\"}", last("PurchaseCallBack").toString());
        GoogleBillingUtil.pays = true;
        // An unknown SKU answers resultCode 6 and purchaseState -1.
        IAPManager.Instance.Purchase("no.such.sku", "inapp");
        idle();
        assertEquals(6, last("PurchaseCallBack").getInt("resultCode"));
        assertEquals(-1, last("PurchaseCallBack").getInt("purchaseState"));

        IAPManager.Instance.Purchase(PACK, "inapp");
        idle();
        JSONObject paid = last("PurchaseCallBack");
        assertEquals(PACK, paid.getString("purchaseProductId"));
        // A paid purchase answers purchaseState 1 and resultCode 0, with its time and token filled
        // in.
        assertEquals(1, paid.getInt("purchaseState"));
        assertEquals(0, paid.getInt("resultCode"));
        assertTrue(paid.getLong("purchaseTime") > 0 && !paid.getString("purchaseToken").isEmpty());
        // The pack's Adjust event is the only Adjust line so far.
        assertEquals(asList("trackEvent <ADJUST_EVENT_TOKEN>"), logs("Adjust"));
        // The purchase is consumed without any call from Unity.
        assertTrue(logs("Billing").contains("consumed order " + paid.getString("purchaseOrderId")));
        // spirits.1999 is sold but has no Adjust token in skuMap.
        IAPManager.Instance.Purchase(SPIRITS, "inapp");
        idle();
        assertEquals(SPIRITS, last("PurchaseCallBack").getString("purchaseProductId"));
        // Still one Adjust line, so the second purchase sent no event.
        assertEquals(1, logs("Adjust").size());
    }

    @Test
    public void noOwnedPurchasesGiveOneEmptyRecord() throws Exception {
        // With nothing owned, Unity still gets one record, with empty strings and time 0.
        IAPManager.Instance.QueryPurchasesInAppAsync();
        idle();
        assertEquals("[{\"queryInAppProductId\":\"\",\"queryInAppOrderId\":\"\",\"skuType\":\"inapp\",\"queryInAppPurchaseTime\":0,"
                + "\"queryInAppToken\":\"\"}]", unity("QueryPurchasesInAppCallBack").get(0));
    }

    @Test
    public void ownedPurchaseIsListedThenConsumedOnce() throws Exception {
        GoogleBillingUtil.addProduct(PACK, "Pack", "A small pack", 990000, "USD");
        GoogleBillingUtil.pays = true;
        // The pack is owned but not yet consumed when the query runs.
        Purchase owned = buyOutsideTheApp(PACK);
        IAPManager.Instance.QueryPurchasesInAppAsync();
        idle();
        JSONObject listed = new JSONArray(unity("QueryPurchasesInAppCallBack").get(0)).getJSONObject(0);
        assertEquals(PACK, listed.getString("queryInAppProductId"));
        assertEquals(owned.getOrderId(), listed.getString("queryInAppOrderId"));
        assertEquals(owned.getPurchaseToken(), listed.getString("queryInAppToken"));

        // The first consume answers with the product and order.
        IAPManager.Instance.ConsumeProductAsync(PACK, owned.getPurchaseToken(), owned.getOrderId());
        idle();
        String consumed = "{\"consumeProductId\":\"" + PACK + "\",\"consumeOrderId\":\"" + owned.getOrderId() + "\",\"skuType\":\"inapp\"}";
        String empty = "{\"consumeProductId\":\"\",\"consumeOrderId\":\"\",\"skuType\":\"inapp\"}";
        // Consuming the same token again answers with an empty record.
        IAPManager.Instance.ConsumeProductAsync(PACK, owned.getPurchaseToken(), owned.getOrderId());
        idle();
        // An unknown token also answers with an empty record.
        IAPManager.Instance.ConsumeProductAsync(PACK, "unknown-token", "GPA.0");
        idle();
        assertEquals(asList(consumed, empty, empty), unity("ConsumeProductCallBack"));
        // Billing's line count before the two calls below; it must not change.
        int asked = logs("Billing").size();
        // An empty product or token answers Unity at once, with no billing call: 3 + 2 gives 5
        // callbacks and no new Billing line.
        IAPManager.Instance.ConsumeProductAsync("", owned.getPurchaseToken(), "");
        IAPManager.Instance.ConsumeProductAsync(PACK, "", "");
        assertEquals(5, unity("ConsumeProductCallBack").size());
        assertEquals(asked, logs("Billing").size());
    }

    /** A purchase the user owns but the app never consumed, as when the app was closed before it heard of it. */
    private Purchase buyOutsideTheApp(String sku) {
        // A one-element array lets the anonymous listener hand back the purchase from inside its
        // method.
        Purchase[] bought = new Purchase[1];
        // Replaces the app's own listener, so the app never hears of this purchase and never
        // consumes it.
        GoogleBillingUtil.getInstance().setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
            public void onPurchaseCompleted(int resultCode, Purchase purchase) {
                bought[0] = purchase;
            }

            public void onPurchasePending(int resultCode, Purchase purchase) {
            }

            public void onPurchaseError(String loadingMessage) {
            }

            public void onPurchaseFailed(int resultCode) {
            }

            public void onPurchaseCanceled() {
            }
        }).purchaseInApp(activity, sku);
        // Without idling, the completion callback would not have run yet and null would be
        // returned.
        idle();
        return bought[0];
    }
}
