/*
 * Sets up process-wide services when the application starts: the key-value store, shared config
 * and context holders, a main-looper handler, the repository and a looper crash catcher run in
 * every process, while app-open ads, the remote config fetch, graphics data, billing and reporting
 * run only in the main process. The VIP flag is first taken from the cached value, and
 * refreshVipStatus later replaces it after billing initializes, restores purchases or completes a
 * purchase. setVip writes each new value back through CustomUtils, so the cached flag and the
 * field stay the same. Activities read the flag and the billing processor through getInstance.
 */
package com.landerex.gfxtool;

import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDexApplication;

import app.config2.BasicConfig;
import app.screen.AppContextHolder;
import app.base.util.MmkvPrefs;
import common.report.ReportSdk;
import app.task.AppRepository;
import app.gfx.data.GfxDataManager;
import app.util.CustomUtils;
import app.util.LooperCrashCatcher;
import app.util.Logger;
import app.util.RemoteConfig;
import app.ads.AdsController;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.landerex.gfxtool.ads.AppOpenManager;

public class MainApp extends MultiDexApplication {
    public static final String TAG = "MainApp";

    /**
     * Assigned first thing in initialize, so getInstance returns null only before the
     * application's onCreate has run; volatile makes the write visible to other threads.
     */
    public static volatile MainApp instance;
    public static AppOpenManager appOpenManager;
    public boolean isVip;
    public BillingProcessor billingProcessor;
    public Handler handler;

    public static MainApp getInstance() {
        return instance;
    }

    private void initialize() {
        instance = this;
        // Defaults to true, so if the process-name lookup throws, all of the main-process setup
        // still runs.
        boolean isMainProcess = true;
        try {
            String currentProcess = CustomUtils.getCurrentProcessName(this);
            // A process whose name differs from the package name skips ads, remote config,
            // graphics data, billing and reporting.
            isMainProcess = currentProcess.equals(getPackageName());
        } catch (Exception e) {
        }
        MmkvPrefs.Companion.getInstance().init(this);
        // The cached VIP flag first, so the ads set up below see it and isVip() has a value
        // before billing finishes initializing.
        isVip = CustomUtils.isVip();
        if (isMainProcess) {
            initAppOpenManager();
        }
        //配置当前上下文
        BasicConfig.getInstance().init(this);
        AppContextHolder.instance.setAppContext(this);
        // Posts to the main thread; postDelayed also creates it lazily if it is still null.
        handler = new Handler(Looper.getMainLooper());
        AppRepository.getInstance().init();
        if (isMainProcess) {
            RemoteConfig.getInstance().fetch();
            GfxDataManager.getInstance().initialize();
        }
        LooperCrashCatcher.start();
        if (isMainProcess) {
            //商品
            initBilling();
            ReportSdk.init(this);
            ReportSdk.setAppId("YOUR_APP_ID");
        }
    }

    private void initAppOpenManager() {
        AdsController.getInstance().updateNoShowCount();
        appOpenManager = new AppOpenManager();
    }

    private void initBilling() {
        try {
            // If construction throws, billingProcessor stays null; refreshVipStatus then hits an
            // exception on it, and its catch sets VIP to false.
            billingProcessor = new BillingProcessor(
                    this, "YOUR_LICENSE_KEY"
                    , null, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {
                    MainApp.this.refreshVipStatus();
                }

                @Override
                public void onPurchaseHistoryRestored() {
                    MainApp.this.refreshVipStatus();
                }

                // Billing errors leave the current VIP value unchanged.
                @Override
                public void onBillingError(int errorCode, Throwable error) {
                }

                @Override
                public void onBillingInitialized() {
                    MainApp.this.refreshVipStatus();
                }
            });
        } catch (Exception ex) {
            Logger.log(TAG, ex.toString());
        }
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        // Locks on the application so two threads can't each create a handler; every runnable runs
        // on the main thread whichever thread posts it.
        synchronized (MainApp.this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public void setVip(boolean isVip) {
        // Persists the value before setting the field, so the next launch's initialize starts from
        // the same flag.
        Logger.log(TAG, "isVip:" + isVip);
        CustomUtils.setVip(isVip);
        this.isVip = isVip;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * VIP is true only when the single product "donate_noads" is owned after reloading purchases;
     * any exception, including billing that was never created, sets VIP to false. MainActivity
     * calls this on each resume and pause, as well as the billing callbacks.
     */
    public void refreshVipStatus() {
        try {
            //更新最新购买状态
            billingProcessor.loadOwnedPurchasesFromGoogle();
            if (billingProcessor.isPurchased("donate_noads")) {
                setVip(true);
            } else {
                setVip(false);
            }
        } catch (Exception ex) {
            setVip(false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so the base application is fully set up before getPackageName
        // and the other setup calls.
        initialize();
    }
}
