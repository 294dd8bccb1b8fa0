/*
 * Keeps one purchase exactly as the billing service sent it, as unparsed JSON text.
 */
package cn.daldatix.gameapp.googleplayutils;

public class Purchase {
    private final String mOriginalJson;

    public Purchase(String jsonPurchaseInfo) {
        mOriginalJson = jsonPurchaseInfo;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }
}
