/*
 * Adjusts HomeFragment's banner area from ad callbacks: a loaded ad hides the placeholder image, a
 * failure changes nothing, and no ads collapses the slot.
 */
package com.selrivel.videosocialdownloader.fragments

import android.view.View

import com.priderix.mutils.AdViewListener

class AdBannerListener(private val homeFragment: HomeFragment) : AdViewListener {
    override fun onAdLoaded() {
        homeFragment.binding.imgBanner.visibility = View.INVISIBLE
    }

    override fun onAdFailed() {
    }

    override fun onNoAds() {
        homeFragment.binding.banner.getLayoutParams().height = 0
        homeFragment.binding.banner.visibility = View.GONE
    }
}
