/*
 * Checks how MainApp.refreshVipStatus decides VIP status. It is VIP only when the billing
 * processor reports "donate_noads" as an owned in-app product, and not when there is no processor.
 * VIP status is mirrored in CustomUtils and stops interstitials. storeOwns fakes the store's
 * billing service with a dynamic proxy and binds a new BillingProcessor to it. A cached VIP flag
 * set before onCreate keeps ads from being counted or started.
 */
package com.landerex.gfxtool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import app.ads.AdsController;
import app.base.util.MmkvPrefs;
import app.util.CustomUtils;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VipStatusTest {
    private final MainApp app = (MainApp) RuntimeEnvironment.getApplication();

    /** A store billing service that reports the given in-app products as owned. */
    private void storeOwns(String... products) {
        IInAppBillingService store = (IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> {
                    Bundle answer = new Bundle();
                    ArrayList<String> owned = new ArrayList<>();
                    if ("inapp".equals(args[2])) for (String p : products) owned.add("{\"productId\":\"" + p + "\"}");
                    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
                    return answer;
                });
        Binder binder = new Binder();
        binder.attachInterface(store, "com.android.vending.billing.IInAppBillingService");
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), binder);
        app.billingProcessor = new BillingProcessor(app, "YOUR_LICENSE_KEY", null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vipOnlyWhenRemoveAdsIsOwned() {
        // With no store bound, refreshing gives non-VIP.
        shadowOf(Looper.getMainLooper()).idle();
        app.refreshVipStatus();
        assertFalse(app.isVip());

        // Owning some other product does not count.
        storeOwns("other_product");
        app.refreshVipStatus();
        assertFalse(app.isVip());

        storeOwns("donate_noads");
        app.refreshVipStatus();
        assertTrue(app.isVip());
        assertTrue(CustomUtils.isVip());
        // A VIP user is refused interstitials: showInterstitial returns false.
        assertFalse(AdsController.getInstance().showInterstitial(null));

        // A null processor resets VIP both in the app and in CustomUtils.
        app.billingProcessor = null;
        app.refreshVipStatus();
        assertFalse(app.isVip());
        assertFalse(CustomUtils.isVip());
    }

    @Test
    public void cachedVipKeepsAdsOffAtStartUp() {
        // The cached flag and a zero ad counter are set, and AdsController is cleared, before
        // onCreate runs again.
        CustomUtils.setVip(true);
        MmkvPrefs.getInstance().putLong("ads_noshow_count", 0L);
        AdsController.instance = null;
        app.onCreate();

        assertTrue(app.isVip());
        // The no-show counter stays at 0 and the ad engine is never started.
        assertEquals(0L, MmkvPrefs.getInstance().getLong("ads_noshow_count", 0L));
        assertFalse(AdsController.getInstance().admobEngine.isInitialized());
    }
}
