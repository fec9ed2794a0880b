/*
 * Callback telling a caller that a full-screen ad closed or that none showed.
 */
package com.priderix.mutils;

public interface AdCloseListener {
    void onAdClose();

    void onNoAd();
}
