package cn.daldatix.gameapp.platform;

import cn.daldatix.gameapp.payment.GooglePlayBillingManager;
import cn.daldatix.gameapp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Cocos2dxPlatformUtils$8 implements Runnable {
    private final String jsonContent;
    private final int listener;

    Cocos2dxPlatformUtils$8(String jsonContent, int listener) {
        this.jsonContent = jsonContent;
        this.listener = listener;
    }
    @Override
    public void run() {
        try {
            JSONArray jsonSkus = new JSONObject(jsonContent).getJSONArray("skus");
            List<String> skus = new ArrayList<>();
            for (int i = 0; i < jsonSkus.length(); i++) {
                skus.add(jsonSkus.getString(i));
            }
            GooglePlayBillingManager.getInstance().queryInventory(skus, new Cocos2dxPlatformUtils$8$1(this, skus, listener));
        } catch (JSONException e) {
            LogUtils.e("error", e);
        }
    }
}
