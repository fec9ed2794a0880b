/*
 * Callback reporting a banner's outcome: no ads, loaded, or display failed.
 */
package com.priderix.mutils;

public interface AdViewListener {
    void onNoAds();

    void onAdLoaded();

    void onAdFailed();
}
