/* Stand-in for the ad SDK (an ad service, not rebuilt here): a banner view that never fills. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdListener;

public class MaxAdView extends FrameLayout {
    private final StandInAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new StandInAd(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        ad.listen(listener);
    }

    public void loadAd() {
        ad.loadAd();
    }
}
