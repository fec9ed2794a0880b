/* Stand-in for the ad SDK (an ad service, not rebuilt here): an interstitial that never fills. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StandInAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        listen(listener);
    }

    public void destroy() {
        listen(null);
    }
}
