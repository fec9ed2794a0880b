/*
 * Callback for a reward video: no ad could be shown, or the reward was earned.
 */
package com.priderix.mutils;

public interface AdRewardListener {
    void onAdNotAvailable();

    void onRewarded();
}
