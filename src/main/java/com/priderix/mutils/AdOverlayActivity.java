package com.priderix.mutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/** A screen over which the ad manager may show full-screen ads. */
public abstract class AdOverlayActivity extends AppCompatActivity {
    /** True from onResume to onPause. */
    protected boolean activityVisible;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showOpenAd = () -> AdsManager.getInstance().showInterstitialAds(null);

    public abstract boolean isShowOpenAds();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AdsManager.getInstance().init(getApplication());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        if (isShowOpenAds()) {
            handler.postDelayed(showOpenAd, Constants.DELAY_OPEN_ADS);
        }
    }

    @Override
    protected void onPause() {
        activityVisible = false;
        handler.removeCallbacks(showOpenAd);
        super.onPause();
    }

    /** After a pause of Constants.DELAY_FULL_ADS ms the listener hears of the ad's close, or of no ad. */
    public void showInterstitialAds(AdCloseListener adCloseListener) {
        handler.postDelayed(() -> AdsManager.getInstance().showInterstitialAds(adCloseListener), Constants.DELAY_FULL_ADS);
    }
}
