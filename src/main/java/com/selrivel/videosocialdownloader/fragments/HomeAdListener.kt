/*
 * Adjusts the home fragment's banner from ad callbacks: it collapses the banner when no ads exist
 * and hides the placeholder image once an ad loads.
 */
package com.selrivel.videosocialdownloader.fragments

import android.view.View
import com.priderix.mutils.AdViewListener

class HomeAdListener(private val fragment: HomeFragment) : AdViewListener {
    override fun onNoAds() {
        fragment.binding.banner.layoutParams.height = 0
        fragment.binding.banner.visibility = View.GONE
    }

    override fun onAdLoaded() {
        fragment.binding.imgBanner.visibility = View.INVISIBLE
    }

    override fun onAdFailed() {

    }
}
