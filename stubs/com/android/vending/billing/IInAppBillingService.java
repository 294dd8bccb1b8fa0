package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

// Stand-in for Google Play billing: a Stub sells the products of its JSON array; nobody paid.
public interface IInAppBillingService {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle);
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    class Stub extends Binder implements IInAppBillingService {
        private final JSONArray mProducts;

        public Stub(String productsJson) throws JSONException {
            mProducts = new JSONArray(productsJson);
        }

        public static IInAppBillingService asInterface(IBinder service) {
            return (IInAppBillingService) service;
        }

        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
            ArrayList<String> details = new ArrayList<>();
            for (int i = 0; i < mProducts.length(); i++) {
                if (asked.contains(mProducts.optJSONObject(i).optString("productId"))) {
                    details.add(mProducts.optString(i));
                }
            }
            return answer("DETAILS_LIST", details);
        }

        /**
         * Always answers an empty purchase list with no RESPONSE_CODE, unlike Play billing, whose
         * answer also carries a response code, purchased skus and signatures.
         */
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return answer("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        }

        private static Bundle answer(String key, ArrayList<String> list) {
            Bundle answer = new Bundle();
            answer.putStringArrayList(key, list);
            return answer;
        }
    }
}
