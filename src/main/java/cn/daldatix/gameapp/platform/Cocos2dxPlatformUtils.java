/*
 * Carries Lua calls to Java platform code and returns the results to Lua listeners. queryInventory
 * parses the Lua request on the UI thread and starts a billing query. Its callback turns the
 * Inventory into one JSON answer, or "failed", and delivers it on the GL thread to the listener id
 * Lua passed. The listener is released after that delivery, so each id is answered at most once.
 */
package cn.daldatix.gameapp.platform;

import cn.daldatix.gameapp.AppActivityDelegate;
import cn.daldatix.gameapp.googleplayutils.Inventory;
import cn.daldatix.gameapp.googleplayutils.Purchase;
import cn.daldatix.gameapp.googleplayutils.SkuDetails;
import cn.daldatix.gameapp.payment.GooglePlayBillingManager;
import cn.daldatix.gameapp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxPlatformUtils {

    /**
     * Calls the Lua function with the value and then releases it, so the listener id must not be
     * used again after this.
     */
    public static void callLuaFuncWithListenerOnGLThread(final int listener, final String value) {
        AppActivityDelegate.sAppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(listener, value);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(listener);
            }
        });
    }

    public static String queryInventory(String jsonContent, int listener) {
        // The work is posted to the UI thread, so parsing and binding happen after this method has
        // returned.
        AppActivityDelegate.sAppActivity.runOnUiThread(new QueryInventoryTask(jsonContent, listener));
        // Returns "" at once; the real answer reaches the listener later.
        return "";
    }

    static class QueryInventoryTask implements Runnable {
        private final String jsonContent;
        private final int listener;

        QueryInventoryTask(String jsonContent, int listener) {
            this.jsonContent = jsonContent;
            this.listener = listener;
        }
        @Override
        public void run() {
            try {
                // Expects an object holding a "skus" array of strings, such as
                // {"skus":["gems","gold"]}. A missing array or non-object input ends in the catch.
                JSONArray jsonSkus = new JSONObject(jsonContent).getJSONArray("skus");
                List<String> skus = new ArrayList<>();
                for (int i = 0; i < jsonSkus.length(); i++) {
                    skus.add(jsonSkus.getString(i));
                }
                // The same list goes to the query and to the callback, so the products in the
                // answer follow the order Lua asked in.
                GooglePlayBillingManager.getInstance().queryInventory(skus, new QueryInventoryCallback(skus, listener));
            } catch (JSONException e) {
                // A malformed request is only logged. The listener is never called or released, so
                // Lua gets no answer.
                LogUtils.e("error", e);
            }
        }
    }

    /**
     * Answers an inventory query to a Lua listener with one JSON text holding "product" and "purchase"
     * arrays.
     */
    static class QueryInventoryCallback implements GooglePlayBillingManager.InvokeCallback {
        private final List<String> moreSkus;
        private final int listener;

        QueryInventoryCallback(List<String> skus, int listener) {
            this.moreSkus = skus;
            this.listener = listener;
        }
        @Override
        public void onSuccess(Object result) {
            // The cast relies on GooglePlayBillingManager passing an Inventory as its success
            // result.
            Inventory inventory = (Inventory)result;
            List<Purchase> purchaseList = inventory.getAllPurchases();
            LogUtils.log("purchaseList size: " + purchaseList.size());
            JSONArray jsonPurchase = new JSONArray();
            for (Purchase purchase : purchaseList) {
                try {
                    // A purchase whose original JSON does not parse is logged and left out; the rest
                    // are still sent.
                    JSONObject obj = new JSONObject(purchase.getOriginalJson());
                    jsonPurchase.put(obj);
                } catch (JSONException e) {
                    LogUtils.e("error", e);
                }
            }

            JSONArray jsonProduct = new JSONArray();
            // Products follow the list that was asked for, not the store's answer. A sku the store
            // did not return has null details, and getJson then throws NullPointerException, which
            // is caught so that sku is skipped. For example, asking for gems and gold when only
            // gems is known gives one product.
            for (String sku : moreSkus) {
                SkuDetails skuDetails = inventory.getSkuDetails(sku);
                try {
                    JSONObject obj = new JSONObject(skuDetails.getJson());
                    jsonProduct.put(obj);
                } catch (Exception e) {
                    LogUtils.e("error", e);
                }
            }

            JSONObject jsonRoot = new JSONObject();
            // Neither put can fail with these names and arrays; the catch exists only for the
            // checked exception.
            try {
                jsonRoot.put("product", jsonProduct);
                jsonRoot.put("purchase", jsonPurchase);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent once per success, even when both arrays are empty.
            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, jsonRoot.toString());
        }

        @Override
        public void onError(int errorCode, String errExtra) {
            // Lua gets the bare word "failed", not JSON, so the caller must check for it before
            // parsing.
            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "failed");
        }
    }
}
