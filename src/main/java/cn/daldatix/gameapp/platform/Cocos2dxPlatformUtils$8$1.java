package cn.daldatix.gameapp.platform;

import cn.daldatix.gameapp.googleplayutils.Inventory;
import cn.daldatix.gameapp.googleplayutils.Purchase;
import cn.daldatix.gameapp.googleplayutils.SkuDetails;
import cn.daldatix.gameapp.payment.GooglePlayBillingManager;
import cn.daldatix.gameapp.utils.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers an inventory query to a Lua listener with one JSON text holding "product" and "purchase"
 * arrays.
 */
class Cocos2dxPlatformUtils$8$1 implements GooglePlayBillingManager.InvokeCallback {
    final cn.daldatix.gameapp.platform.Cocos2dxPlatformUtils$8 outer;
    private final List moreSkus;
    private final int listener;

    Cocos2dxPlatformUtils$8$1(cn.daldatix.gameapp.platform.Cocos2dxPlatformUtils$8 outer, List skus, int listener) {
        this.outer = outer;

        this.moreSkus = skus;
        this.listener = listener;
    }
    @Override
    public void onSuccess(Object result) {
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
        for (String sku : (List<String>) moreSkus) {
            SkuDetails skuDetails = inventory.getSkuDetails(sku);
            try {
                JSONObject obj = new JSONObject(skuDetails.getJson());
                jsonProduct.put(obj);
            } catch (Exception e) {
                LogUtils.e("error", e);
            }
        }

        JSONObject jsonRoot = new JSONObject();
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
