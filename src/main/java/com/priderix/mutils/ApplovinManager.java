/*
 * Wraps AppLovin MAX interstitial and rewarded ads behind a show and check API that a config
 * gates. The constructor registers for activity and process lifecycle callbacks so that
 * currentActivity follows the foreground activity, and it seeds a static config from saved
 * preferences. loadAds must run first: it stores the config, applies the premium flags and
 * initializes the SDK, whose callback creates the ad objects and preloads them. The listener
 * callbacks update show counts and last-shown times. The show and availability methods read these
 * to enforce the per-session cap and the minimum gap between ads.
 */
package com.priderix.mutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Date;

public class ApplovinManager implements Application.ActivityLifecycleCallbacks , LifecycleObserver {
    public static String APPLICATION_ID ="APPLICATION_ID";
    public static String PREFERENCE_NAME ="DEFAULT_NAME";

    public static  boolean DEBUG =false;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    /**
     * Stays null until the first interstitial is displayed, and a null value lets the delay check
     * pass at once.
     */
    private Date lastTimeShowInterstitialAds ;
    private Date lastTimeShowRewardAds ;
    /**
     * Set when either ad type is displayed and cleared when it is hidden.
     */
    private boolean isShowingFullScreenAds;
    /**
     * Static, so every instance shares it; the constructor fills it only while it is still null,
     * and loadAds overwrites it.
     */
    private static ClientConfig clientConfig;
    /**
     * Each successful load of the matching ad type resets its failure counter to zero.
     */
    private int count_load_full_fail=0;
    private int count_load_reward_fail=0;
    private Activity currentActivity;
    /**
     * These count rewards granted and interstitials displayed since the last resetNumberAds, and
     * the load methods stop loading once they reach the total_* limits.
     */
    private int count_show_reward_completed=0;
    private int count_show_full_completed=0;
    /**
     * Holds the listener passed to the latest show call, because the ad callbacks fire later and
     * need to notify it.
     */
    private AdCloseListener adCloseListener;
    private AdRewardListener adRewardListener;

    private final Application myApplication;

    /**
     * Registering with both the Application and the process lifecycle owner keeps this instance
     * referenced by them for as long as they live.
     */
    public ApplovinManager(Application application) {
        myApplication = application;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if(clientConfig==null){
            SharedPreferences sharedPreferences = application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            clientConfig = ApiManager.getSharedInstance().loadOffineConfig(sharedPreferences);

            // Any one of four entries marks the user premium: a "premium" or "remove_ads" key that
            // merely exists, or "no_ads" or "full_version" stored as the int 1.
            if(sharedPreferences.contains("premium")||sharedPreferences.contains("remove_ads")
                    ||sharedPreferences.getInt("no_ads",0)==1||sharedPreferences.getInt("full_version",0)==1){
                clientConfig.is_premium=1;
            }

        }
        Utils.logDebug(getClass(),"ApplovinManager init application");
    }
    /**
     * Called only from loadAds, so the caps count afresh from each loadAds call.
     */
    private void resetNumberAds(){
        count_show_full_completed=0;
        count_show_reward_completed=0;
    }
    /**
     * Skips the load when ads are not accepted, the user is premium, is_noti is 3, the ad object
     * or the activity is missing, or the cap is reached. For example, with total_full_admob at 1,
     * one display stops any further loads.
     */
    private void loadInterstitialAds() {
        if (clientConfig == null || clientConfig.is_accept == 0||clientConfig.is_premium == 1||clientConfig.is_noti== 3)
            return;
        if(interstitialAd ==null)return;
        if(currentActivity==null)return;

        if (count_show_full_completed >= clientConfig.total_full_admob){
            return;
        }


        Utils.logDebug(getClass(),"load Interstitial ads");
        interstitialAd.loadAd();
    }
    /**
     * Uses the same gates as loadInterstitialAds, but here the cap counts rewards granted rather
     * than displays.
     */
    private void loadRewardVideoAds() {
        if (clientConfig == null || clientConfig.is_accept == 0||clientConfig.is_premium == 1||clientConfig.is_noti== 3)
            return;
        if(rewardedAd ==null)return;
        if(currentActivity==null)return;

        if (count_show_reward_completed >= clientConfig.total_reward_admob){
            return;
        }
        Utils.logDebug(getClass(),"load reward ads");
        rewardedAd.loadAd();
    }
    /**
     * Every path that does not show an ad calls onNoAd, so the caller can carry on from that
     * callback; when an ad does show, the listener hears back later from the interstitial
     * listener.
     */
    public void showInterstitialAds(AdCloseListener adCloseListener) {
        if (clientConfig == null || clientConfig.is_accept == 0||clientConfig.is_premium == 1) {
            if (adCloseListener != null)adCloseListener.onNoAd();
            return;
        };
        if (interstitialAd ==null) {
            if (adCloseListener != null)adCloseListener.onNoAd();
            return;
        }

        // Long.MAX_VALUE lets the first show pass. delay_show_full is in seconds: with a value of
        // 30, an ad shown 20 s ago gives 20000 ms, which is not above 30000, so onNoAd is called.
        long delayTime = Long.MAX_VALUE;
        if(lastTimeShowInterstitialAds!=null)delayTime = new Date().getTime() - lastTimeShowInterstitialAds.getTime();
        if(delayTime> clientConfig.delay_show_full*1000){

            if (interstitialAd.isReady()) {
                    if (currentActivity != null) {
                        showAdmobFull(adCloseListener);
                    } else if (adCloseListener != null) {
                        adCloseListener.onNoAd();
                    }

            } else {
                // Starts a load for a later call, while this call still reports no ad.
                loadInterstitialAds();
                if (adCloseListener != null) adCloseListener.onNoAd();
            }

        }else if (adCloseListener != null)adCloseListener.onNoAd();
    }
    /**
     * Runs the same checks as showInterstitialAds without showing anything. A false result also
     * starts a load, even when only the delay has not yet passed.
     */
    public boolean isHaveFullAds() {
        if (clientConfig == null || clientConfig.is_accept == 0||clientConfig.is_premium == 1) {
            return false;
        };
        if (interstitialAd == null) {
            return false;
        }
        long delayTime = Long.MAX_VALUE;
        if(lastTimeShowInterstitialAds!=null)delayTime = new Date().getTime() - lastTimeShowInterstitialAds.getTime();
        if(delayTime> clientConfig.delay_show_full*1000) {

            if (interstitialAd != null && interstitialAd.isReady()) {
                return true;
            }
        }
        loadInterstitialAds();
        return false;
    }
    /**
     * Stores the listener before showing so that onAdHidden or onAdDisplayFailed can reach it.
     */
    private void showAdmobFull(AdCloseListener adCloseListener) {
        this.adCloseListener =adCloseListener;
        interstitialAd.showAd();

    }

    /**
     * Must run before any ad can show, because the ad objects are created only after SDK
     * initialization. The passed config replaces the static one for all instances, and
     * currentActivity is set here so that startPreloadAds has an activity before any lifecycle
     * callback arrives.
     */
    public void loadAds(Activity activity, ClientConfig clientConfig1) {

        this.clientConfig = clientConfig1;
        currentActivity =activity;
        SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if(sharedPreferences.contains("premium")||sharedPreferences.contains("remove_ads")
                ||sharedPreferences.getInt("no_ads",0)==1||sharedPreferences.getInt("full_version",0)==1){
            // This writes to the shared config, when there is one; a null config returns below.
            if (clientConfig != null) clientConfig.is_premium=1;
        }
        Utils.logDebug(getClass(),"loadAds Debug = "+DEBUG);
        if (clientConfig== null || clientConfig.is_accept == 0||clientConfig.is_premium == 1||clientConfig.is_noti== 3)
            return;
        // An empty interstitial ID stops setup entirely, so rewarded ads are not set up either.
        if(clientConfig.id_full_ad == null ||"".equals(clientConfig.id_full_ad))return;

        // The reset happens before SDK initialization, so the counts restart on each loadAds call.
        resetNumberAds();

        // Selects MAX mediation before initializing, and preloading starts only inside the init
        // callback.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
               Utils.logDebug(ApplovinManager.class,"Mediation is successfully initialized.");
                startPreloadAds();
            }
        });

    }

    /**
     * Runs once the SDK has initialized. It recreates both ads, destroying the old interstitial
     * but only dropping the reference to the rewarded ad.
     */
    private void startPreloadAds() {
        // A null config (loadAds called again with none before the SDK answered) loads nothing.
        if (clientConfig == null) return;
        // A zero cap becomes 1, because the load guard (count >= total) would otherwise block
        // every load: 0 >= 0.
        if(clientConfig.total_full_admob==0)clientConfig.total_full_admob=1;
        if(clientConfig.total_reward_admob==0)clientConfig.total_reward_admob=1;

        if (clientConfig == null || clientConfig.is_accept == 0||clientConfig.is_premium == 1||clientConfig.is_noti== 3||currentActivity==null)
            return;
        if(interstitialAd!=null)interstitialAd.destroy();
        interstitialAd= null;
        rewardedAd = null;



        if(clientConfig.id_full_ad != null&&!"".equals(clientConfig.id_full_ad)) {
            interstitialAd = new MaxInterstitialAd(clientConfig.id_full_ad, currentActivity);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // A successful load clears the consecutive-failure count.
                    count_load_full_fail=0;
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    count_load_full_fail++;
                }

                @Override
                public void onAdDisplayed(MaxAd ad)
                {
                    // Counting at display rather than at close means the cap and the delay timer
                    // both apply from the moment the ad appears.
                    count_show_full_completed++;
                    isShowingFullScreenAds=true;
                    lastTimeShowInterstitialAds = new Date();

                }

                @Override
                public void onAdHidden(MaxAd ad)
                {
                    isShowingFullScreenAds=false;
                    // Interstitial ad is hidden. Pre-load the next ad
                    if(adCloseListener!=null)adCloseListener.onAdClose();
                    // The caller's close listener has already been notified at this point, before
                    // the next ad is preloaded.
                    loadInterstitialAds();
                }
                @Override
                public void onAdClicked(final MaxAd ad) {}

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
                {
                    // A failed display reports onNoAd, the same outcome as when no ad is ready,
                    // and then tries to load again.
                    if(adCloseListener!=null)adCloseListener.onNoAd();
                    loadInterstitialAds();
                }

            });
            loadInterstitialAds();
        }


        if(clientConfig.id_reward_ad != null&&!"".equals(clientConfig.id_reward_ad)) {
            // The rewarded ad comes from getInstance, while the interstitial is constructed
            // directly.
            rewardedAd = MaxRewardedAd.getInstance(clientConfig.id_reward_ad, currentActivity);
            rewardedAd.setListener(new MaxRewardedAdListener() {

                @Override
                public void onAdLoaded(final MaxAd ad) {
                    // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
                    count_load_reward_fail=0;
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    count_load_reward_fail++;
                }
                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    isShowingFullScreenAds=true;
                    // Starts the gap that isHaveRewardAds measures.
                    lastTimeShowRewardAds = new Date();
                }
                @Override
                public void onAdClicked(final MaxAd ad) {}
                @Override
                public void onAdHidden(final MaxAd ad)
                {
                    isShowingFullScreenAds=false;
                    // Rewarded ad is hidden. Pre-load the next ad
                    loadRewardVideoAds();
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    if (adRewardListener != null) adRewardListener.onRewarded();
                    loadRewardVideoAds();
                }
                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                   // Only a granted reward counts toward total_reward_admob, so a rewarded ad
                   // closed early does not use up the cap.
                   count_show_reward_completed++;
                    // Rewarded ad was displayed and user should receive the reward
                    if (adRewardListener != null) adRewardListener.onRewarded();
                }
                @Override
                public void onRewardedVideoStarted(final MaxAd ad) {
                }
                @Override
                public void onRewardedVideoCompleted(final MaxAd ad) {}
            });

            // Load the first rewarded ad
            loadRewardVideoAds();

        }

    }

    /**
     * When delay_show_reward is 0, it is set to delay_show_full, and this change stays in the
     * shared config. For example, a delay_show_reward of 0 and a delay_show_full of 30 give a 30 s
     * gap after the last rewarded display.
     */
    public boolean isHaveRewardAds() {
        if (clientConfig == null || clientConfig.is_accept == 0||clientConfig.is_premium == 1) return false;

        if(rewardedAd == null) {
            return false;
        }
        long delayTime = Long.MAX_VALUE;
        if(lastTimeShowRewardAds!=null)delayTime = new Date().getTime() - lastTimeShowRewardAds.getTime();
        if(clientConfig.delay_show_reward ==0){
            clientConfig.delay_show_reward = clientConfig.delay_show_full;
        }
        if(delayTime> clientConfig.delay_show_reward*1000) {
            if (rewardedAd != null && rewardedAd.isReady()) {
                return true;
            }
        }
        loadRewardVideoAds();
        return false;
    }

    /**
     * Unlike showInterstitialAds, this checks no delay: it shows whenever an ad is ready and
     * reports onAdNotAvailable otherwise. The listener is stored only when an ad is shown, for use
     * by the reward callbacks.
     */
    public void showRewardVideoAds(AdRewardListener adRewardListener) {
        if (clientConfig == null || clientConfig.is_accept == 0||clientConfig.is_premium == 1) {
            if(adRewardListener!=null)adRewardListener.onAdNotAvailable();
            return;
        }
        if (rewardedAd ==null) {
            if(adRewardListener!=null)adRewardListener.onAdNotAvailable();
            return;
        }
        if (rewardedAd.isReady()) {
            this.adRewardListener=adRewardListener;
            rewardedAd.showAd();
        } else {
            if(adRewardListener!=null)adRewardListener.onAdNotAvailable();
            loadRewardVideoAds();
        }
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public void setDoNotShowOpen() {
    }



    /**
     * Create, start and resume all set currentActivity, so it follows the activity that most
     * recently entered one of those states.
     */
    @Override public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override public void onActivityStarted(final Activity activity) {
        currentActivity = activity;

        Utils.logDebug(getClass(),"onActivityStarted " + activity.getLocalClassName());
    }

    @Override public void onActivityResumed(final Activity activity) {
        currentActivity = activity;
        Utils.logDebug(getClass(),"onActivityResumed " + activity.getLocalClassName());

    }

    @Override public void onActivityStopped(Activity activity) {
        Utils.logDebug(getClass(),"onActivityStopped " + activity.getLocalClassName());
    }
    @Override public void onActivityPaused(Activity activity) {
        Utils.logDebug(getClass(),"onActivityPaused " + activity.getLocalClassName());
    }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Utils.logDebug(getClass(),"onActivitySaveInstanceState " + activity.getLocalClassName());
    }
    /**
     * Clears the reference only when the destroyed activity is the one held, so a newer activity
     * stays current.
     */
    @Override public void onActivityDestroyed(Activity activity) {
        Utils.logDebug(getClass(),"onActivityDestroyed " + activity.getLocalClassName());
        if (currentActivity == activity) currentActivity = null;

    }

    /**
     * The process lifecycle observer calls this when the app comes to the foreground, and it only
     * logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Utils.logDebug(getClass(),"onStart");
    }




}
