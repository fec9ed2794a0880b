/*
 * Hosts a two-page ViewPager2 linked to a bottom navigation menu, on top of MainLoadingActivity,
 * which supplies the ad, download and client-config handling. onCreate inflates the layout and
 * builds the page-change callback. The pager adapter, the menu listener and the callback
 * registration wait until the base class reports onClientConfigLoaded. Menu taps move the pager
 * and page changes check the matching menu item, so the two stay in step both ways. The banner
 * container and listener come in through setters and are read back through the overridden getters.
 */
package com.selrivel.videosocialdownloader.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.priderix.mutils.AdViewListener
import com.priderix.mutils.AdsManager
import com.priderix.mutils.ClientConfig
import com.priderix.mutils.MainLoadingActivity
import com.priderix.mutils.downloads.DownloadType
import com.priderix.mutils.downloads.FetchListener
import com.selrivel.videosocialdownloader.R
import com.selrivel.videosocialdownloader.adapter.Pager2Adapter
import com.selrivel.videosocialdownloader.databinding.ActivityMainBinding

class MainActivity : MainLoadingActivity() {

    /**
     * Banner container supplied by setIdBanner and returned from getBannerView; it is null until
     * set.
     */
    private var idBanner: ViewGroup? = null
    private var adListener: AdViewListener? = null
    /**
     * Counts banner requests so the first one can be skipped; it only ever moves from 0 to 1.
     */
    private var addBanner = 0
    /**
     * Set by the first back press on page 0 and cleared by a delayed task 2000 ms later.
     */
    private var doubleBackToExitPressedOnce = false
    private lateinit var binding : ActivityMainBinding
    override fun getDownloadType(): DownloadType {
        return DownloadType.ALL
    }

    override fun isShowOpenAds(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Built here but registered only in initViews, so page changes do not touch the menu until
        // the client config has loaded. Positions other than 0 and 1 leave the menu unchanged.
        pageChangeCallback = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        binding.navigationView.menu.findItem(R.id.action_home).isChecked =
                            true
                    }
                    1 -> {
                        binding.navigationView.menu.findItem(R.id.action_setting).isChecked =
                            true
                    }
                }
            }
        }

        initConfigApp()
        AdsManager.getInstance().isHaveFullAds
    }

    /**
     * Page 1 returns to page 0. On page 0, a second press within 2000 ms finishes the activity:
     * presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast
     * twice. Any other current page falls through to the default handling.
     */
    override fun onBackPressed() {
        if (binding.viewpager2.currentItem == 1) {
            binding.viewpager2.setCurrentItem(0)
        }else if (binding.viewpager2.currentItem  == 0) {
            if (doubleBackToExitPressedOnce) {
                finish()
                return
            }
            this.doubleBackToExitPressedOnce = true
            Toast.makeText(
                this,
                "Please click BACK again to exit",
                Toast.LENGTH_SHORT
            ).show()
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                doubleBackToExitPressedOnce =
                    false
            }, 2000)
        } else {
            super.onBackPressed()
        }
    }



    override fun onUpdateAlert(newVersionReady: Boolean) {

    }

    override fun onNewNotices() {
    }

    override fun onHasAds() {

    }

    override fun onClientConfigLoaded() {
        Log.d("adstest", " onClientConfigLoaded")
        // Views are set up only here, after the base class has loaded the client config.
        initViews()
    }

    private fun initViews() {
        binding.viewpager2.adapter = Pager2Adapter(this)
        binding.viewpager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Returning true marks the tapped item as selected. Unknown items return false and leave
        // the pager where it is.
        binding.navigationView.setOnItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_home -> {
                    binding.viewpager2.setCurrentItem(0, true)
                    true
                }
                R.id.action_setting -> {
                    binding.viewpager2.setCurrentItem(1, true)
                    true
                }
                else -> false
            }
        }
        // Keeps up to two pages on each side of the current one alive, so both pages stay created
        // while switching.
        binding.viewpager2.offscreenPageLimit = 2
        binding.viewpager2.registerOnPageChangeCallback(pageChangeCallback)
    }


    fun downloadTiktok(url: String, listener: FetchListener) {
        // Passes straight to the base class fetch, and results are delivered through the given
        // listener.
        super.fetchTiktokVideo(url, listener)
    }

    // The first banner request is skipped; later ones go to the base class.
    override fun addMediationBannerAds(type: String?) {
        if (addBanner == 0) {
            addBanner++
            return
        }
        super.addMediationBannerAds(type)
    }

    /**
     * Overwrites these fields on the given config before it is used; a null config is left
     * untouched.
     */
    override fun onFakeClientConfig(config: ClientConfig?) {
        config?.is_accept = 1
        config?.delay_show_full = 5
        config?.total_full_admob = 100
        config?.percent_reward = 60
        config?.is_premium = 1
        config?.id_reward_ad = "asdfasdf"
    }



    private lateinit var pageChangeCallback: OnPageChangeCallback

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback registered in initViews; this runs after the base class teardown.
        binding.viewpager2.unregisterOnPageChangeCallback(pageChangeCallback)

    }

    fun setIdBanner(idBanner: ViewGroup?) {
        this.idBanner = idBanner
    }


    /**
     * Stores the listener that getAdViewListener returns; it may be null.
     */
    fun setAdListenner(adListener: AdViewListener?) {
        this.adListener = adListener
    }


    override fun getBannerView(): ViewGroup? {
        return idBanner
    }

    override fun getAdViewListener(): AdViewListener? {
        return adListener
    }
}
