/*
 * Base start screen that decides which client config to use and then drives the rest of startup.
 * initConfigApp fetches the server JSON on a new thread and stores it on success; then, on the
 * main thread, it reads the config back from preferences, so server, stored and default configs
 * all pass through loadOffineConfig. When neither the server nor the store supplied one, the
 * subclass may edit the default through onFakeClientConfig. onConfig then loads ads, fires the
 * hooks for ads, notices and updates, adds the banner and ends with onClientConfigLoaded.
 */
package com.priderix.mutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.priderix.mutils.downloads.DownloadType;
import com.priderix.mutils.downloads.FetchListener;
import com.priderix.mutils.downloads.PageVideoReader;

/**
 * The start screen: loads the client config (config server, else the stored copy, else the app's
 * fake one), starts the ads and tells the app through its hooks.
 */
public abstract class MainLoadingActivity extends DownloadYtActivity {
    /** The manifest meta-data that holds the config server's address. */
    public static final String CONFIG_URL_KEY = "com.priderix.mutils.CONFIG_URL";

    public abstract void onClientConfigLoaded();

    /**
     * Gets the default config when nothing was fetched or stored; whatever it sets here is what
     * onConfig and the ad manager then use.
     */
    public abstract void onFakeClientConfig(ClientConfig config);

    /**
     * Called only with true, and only when the config's version_code exceeds the installed version
     * code.
     */
    public abstract void onUpdateAlert(boolean newVersionReady);

    public abstract void onNewNotices();

    public abstract void onHasAds();

    /**
     * Returning null, the default, means no banner: addMediationBannerAds then reports onNoAds.
     */
    public ViewGroup getBannerView() {
        return null;
    }

    public AdViewListener getAdViewListener() {
        return null;
    }

    public void initConfigApp() {
        // Obtained on the main thread and shared with the worker below.
        SharedPreferences preferences = getSharedPreferences(ApplovinManager.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Read before the thread starts; a null address fails inside the try and is handled like
        // any other failure.
        String configUrl = configUrl();
        new Thread(() -> {
            String json = null;
            try {
                json = ApiManager.getSharedInstance().fetchConfigJson(configUrl);
                // Only text that parsed is stored, since fetchConfigJson parses before returning.
                preferences.edit().putString(Constants.tag_data, json).commit();
            } catch (Exception e) {
                Utils.logDebug(MainLoadingActivity.class, "config server: " + e);
            }
            // True only when the server answered with a parsable config.
            boolean fromServer = json != null;
            runOnUiThread(() -> {
                // The screen may be gone by the time the fetch returns; no hooks run on a
                // destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // Checked after any new commit, so stored is true whenever fromServer is.
                boolean stored = preferences.contains(Constants.tag_data);
                ClientConfig config = ApiManager.getSharedInstance().loadOffineConfig(preferences);
                // Example: offline on the first launch, both flags are false, so the subclass
                // edits a fresh default. An unreadable stored value still counts as stored, so the
                // hook is skipped and the plain default is used.
                if (!fromServer && !stored) {
                    onFakeClientConfig(config);
                }
                onConfig(config);
            });
        }).start();
    }

    private void onConfig(ClientConfig config) {
        // Ads load first; addMediationBannerAds reads its config back through AdsManager.getClient
        // rather than from this argument.
        AdsManager.getInstance().loadAds(this, config);
        // Ads count as on only when is_accept is exactly 1 and is_premium exactly 0; the default
        // config, with both at 0, shows none.
        if (config.is_accept == 1 && config.is_premium == 0) {
            onHasAds();
        }
        if (config.new_noti) {
            onNewNotices();
        }
        // When the package cannot be found, appVersionCode gives Integer.MAX_VALUE, which no int
        // can exceed, so no update alert fires.
        if (config.version_code > appVersionCode()) {
            onUpdateAlert(true);
        }
        addMediationBannerAds();
        onClientConfigLoaded();
    }

    private String configUrl() {
        try {
            // metaData is null when the manifest declares none; the NullPointerException is caught
            // and yields null, as does a missing key.
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(CONFIG_URL_KEY);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    private int appVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }

    public void addMediationBannerAds() {
        addMediationBannerAds(null);
    }

    /** adUnitId: the banner unit to show, or null for the config's. */
    public void addMediationBannerAds(String adUnitId) {
        ClientConfig config = AdsManager.getInstance().getClient();
        ViewGroup bannerView = getBannerView();
        AdViewListener listener = getAdViewListener();
        String unit = adUnitId != null ? adUnitId : config.id_banner_ad;
        // Any one of no container, ads not accepted, premium or no unit id ends here with onNoAds;
        // the default config's is_accept of 0 always lands here.
        if (bannerView == null || config.is_accept == 0 || config.is_premium == 1 || unit == null || unit.isEmpty()) {
            if (listener != null) {
                listener.onNoAds();
            }
            return;
        }
        // Each call builds its own view and adds it to the container.
        MaxAdView adView = new MaxAdView(unit, this);
        adView.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failed load is reported as onNoAds, the same as ads being off; onAdFailed is
                // used only for display failures.
                if (listener != null) listener.onNoAds();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (listener != null) listener.onAdFailed();
            }
        });
        // The view fills the container, and loadAd starts only after the listener is attached, so
        // no result is missed.
        bannerView.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.loadAd();
    }

    public void fetchTiktokVideo(String link, FetchListener listener) {
        // withCookies is false: no cookies are sent and requireLogin is never called for this
        // link.
        PageVideoReader.read(link, DownloadType.TIKTOK, false, listener);
    }
}
