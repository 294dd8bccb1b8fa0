/*
 * Runs one inventory query against the Play Store's in-app billing service. It binds to the
 * service, asks for details of the given products and for the owned in-app purchases, packs both
 * into an Inventory and hands that to the callback. Each query binds anew and unbinds as soon as
 * the connection arrives, so no connection is kept between calls. Every failure reaches the
 * callback as error -1 with the exception text.
 */
package cn.daldatix.gameapp.payment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import cn.daldatix.gameapp.AppActivityDelegate;
import cn.daldatix.gameapp.googleplayutils.Inventory;
import cn.daldatix.gameapp.googleplayutils.Purchase;
import cn.daldatix.gameapp.googleplayutils.SkuDetails;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayBillingManager {
    private static GooglePlayBillingManager sInstance;

    public interface InvokeCallback {
        void onSuccess(Object result);
        void onError(int errorCode, String errExtra);
    }

    public static GooglePlayBillingManager getInstance() {
        if (sInstance == null) {
            sInstance = new GooglePlayBillingManager();
        }
        return sInstance;
    }

    public void queryInventory(final List<String> moreSkus, final InvokeCallback callback) {
        final Context context = AppActivityDelegate.sAppActivity;
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        context.bindService(intent.setPackage("com.android.vending"), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Unbinding at once ties each binding to a single query; the calls below use the
                // binder already received.
                context.unbindService(this);
                try {
                    IInAppBillingService billing = IInAppBillingService.Stub.asInterface(service);
                    Bundle query = new Bundle();
                    // The list is copied because the Bundle accepts only an ArrayList.
                    query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(moreSkus));
                    Inventory inventory = new Inventory();
                    // Details come back only for products the store knows, so asking for "gems"
                    // and "gold" may return one entry. A text without productId makes SkuDetails
                    // throw, and the whole query fails.
                    for (String json : billing.getSkuDetails(3, context.getPackageName(), "inapp", query).getStringArrayList("DETAILS_LIST")) {
                        inventory.addSkuDetails(new SkuDetails(json));
                    }
                    // With a null continuation token, the purchases are listed from the start.
                    for (String json : billing.getPurchases(3, context.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                        inventory.addPurchase(new Purchase(json));
                    }
                    callback.onSuccess(inventory);
                } catch (Exception e) {
                    // No service (a null binder), a remote failure, or an answer without its list.
                    callback.onError(-1, e.toString());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
