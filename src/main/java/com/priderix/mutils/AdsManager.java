/*
 * Holds one process-wide instance that forwards every ad request to an ApplovinManager built for
 * the current Application. init must run before the other methods, since they all dereference
 * applovinManager; AdOverlayActivity.onCreate makes that call.
 */
package com.priderix.mutils;

import android.app.Activity;
import android.app.Application;

/** The app's one ad manager, made with the Application by the first screen that opens. */
public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    private Application application;
    private ApplovinManager applovinManager;

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    void init(Application application) {
        // Comparing by identity keeps the existing manager across screens of the same Application;
        // only a different Application object builds a new one.
        if (this.application != application) {
            this.application = application;
            applovinManager = new ApplovinManager(application);
        }
    }

    /** The config in use. */
    public ClientConfig getClient() {
        return applovinManager.getClientConfig();
    }

    void loadAds(Activity activity, ClientConfig clientConfig) {
        applovinManager.loadAds(activity, clientConfig);
    }

    public boolean isHaveFullAds() {
        return applovinManager.isHaveFullAds();
    }

    public boolean isHaveRewardAds() {
        return applovinManager.isHaveRewardAds();
    }

    void showInterstitialAds(AdCloseListener adCloseListener) {
        applovinManager.showInterstitialAds(adCloseListener);
    }

    public void showRewardVideoAds(Activity activity, AdRewardListener adRewardListener) {
        applovinManager.showRewardVideoAds(adRewardListener);
    }
}
