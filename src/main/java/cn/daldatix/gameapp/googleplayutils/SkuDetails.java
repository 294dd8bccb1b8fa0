/*
 * Holds one product's details as JSON text, together with the productId read from it.
 */
package cn.daldatix.gameapp.googleplayutils;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String mSku;
    private final String mJson;

    public SkuDetails(String json) throws JSONException {
        mJson = json;
        // Text that is not a JSON object, or that lacks productId, throws JSONException, so no
        // instance is made.
        mSku = new JSONObject(json).getString("productId");
    }

    public String getSku() {
        return mSku;
    }

    public String getJson() {
        return mJson;
    }
}
