/*
 * Collects the product details and purchases from one billing query, looking up details by product
 * id and keeping purchases in arrival order.
 */
package cn.daldatix.gameapp.googleplayutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();
    private final List<Purchase> mPurchases = new ArrayList<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<Purchase> getAllPurchases() {
        return mPurchases;
    }

    public void addSkuDetails(SkuDetails skuDetails) {
        // A second entry with the same sku replaces the first.
        mSkuMap.put(skuDetails.getSku(), skuDetails);
    }

    public void addPurchase(Purchase purchase) {
        mPurchases.add(purchase);
    }
}
