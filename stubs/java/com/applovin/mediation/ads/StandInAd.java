/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here): the shared part of its ad kinds. No
 * ad ever fills: every load reports failure on the main thread and isReady stays false.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

class StandInAd {
    private final String adUnitId;
    private MaxAdListener listener;

    StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void listen(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                });
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        if (listener != null) {
            listener.onAdDisplayFailed(null, new MaxError() {
            });
        }
    }
}
