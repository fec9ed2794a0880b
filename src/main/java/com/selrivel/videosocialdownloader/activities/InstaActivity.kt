/*
 * Hosts an in-app WebView locked to one site so the user can tap a video on the page and download
 * it. showSiteOnBrowser loads the start URL and registers the activity as the JavaScript object
 * "browser". On each resource load it injects a script that makes video buttons pass their source
 * to getData. getData stores the source in current_Stream and calls downloadVideo, which may show
 * a reward or interstitial ad before showDirectDialogDownload opens the download dialog. If the
 * activity is not visible, the dialog waits in isPendingShowDownload until onPostResume, and the
 * open site properties let a subclass run the same flow for another site.
 */
package com.selrivel.videosocialdownloader.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.priderix.mutils.AdCloseListener
import com.priderix.mutils.AdOverlayActivity
import com.priderix.mutils.AdRewardListener
import com.priderix.mutils.AdsManager
import com.priderix.mutils.DownloadOtherDialog
import com.priderix.mutils.Utils
import com.priderix.mutils.downloads.DownloadType
import com.selrivel.videosocialdownloader.R
import com.selrivel.videosocialdownloader.databinding.ActivityInstaBinding
import us.shandian.giga.ui.DownloadActivity
import java.util.Date

@SuppressLint("SetJavaScriptEnabled")
open class InstaActivity : AdOverlayActivity() {
    /**
     * Subclasses override these four values: siteHost drives isSiteUrl, siteName sets the title
     * and file name, and siteStartUrl and siteType feed the browser and the download dialog.
     */
    protected open val siteName = "Instagram"
    protected open val siteHost = "instagram.com"
    protected open val siteStartUrl = "https://www.instagram.com/accounts/login/"
    protected open val siteType = DownloadType.INSTA
    /**
     * Set only in getData on the UI thread and passed to the dialog as the stream; it stays null
     * until a video button is tapped.
     */
    private var current_Stream: String? = null
    private lateinit var binding: ActivityInstaBinding

    override fun isShowOpenAds(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // The back key walks the page history first and only leaves the activity when there is
        // none.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityInstaBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // Locks the screen to whatever orientation it has at creation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(resources.getColor(R.color.white))
        binding.toolbar.title = siteName
        setSupportActionBar(binding.toolbar)
        showSiteOnBrowser()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_insta, menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // The toolbar home button leaves the activity directly, skipping the web history
                // that the back key walks.
                super.onBackPressed()
            }
            R.id.action_folder -> {
                val intent = Intent(this, DownloadActivity::class.java)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    /**
     * Set when showDirectDialogDownload runs while the activity is hidden, for example behind an
     * ad, and cleared after onPostResume shows the deferred dialog.
     */
    private var isPendingShowDownload = false
    override fun onPostResume() {
        super.onPostResume()
        if (isPendingShowDownload) {
            showDirectDialogDownload()
            isPendingShowDownload = false
        }
        binding.webview.onResume()
    }

    private fun downloadVideo() {
        // A reward ad is preferred over an interstitial; with neither available, or when the ad
        // closes or is missing, the dialog opens directly.
        if (AdsManager.getInstance().isHaveRewardAds()) {
            showRewardDialog()
        } else if(AdsManager.getInstance().isHaveFullAds()) {
            this.showInterstitialAds(object : AdCloseListener {
                override fun onAdClose() {
                    showDirectDialogDownload()
                }

                override fun onNoAd() {
                    showDirectDialogDownload()
                }
            })
        } else {
            showDirectDialogDownload()
        }
    }

    fun showDirectDialogDownload() {
        // activityVisible is inherited; when it is false the dialog is not shown now but deferred
        // to onPostResume.
        if (!activityVisible) {
            isPendingShowDownload = true
            return
        }
        val fm: FragmentManager = supportFragmentManager
        val downloadOtherDialog = DownloadOtherDialog.newInstance(this)
        // The title is siteName, then " video", then the current epoch milliseconds with no
        // separator, so repeated downloads get distinct names.
        downloadOtherDialog.setInfo(current_Stream, "$siteName video" + Date().time, binding.webview.url, siteType)
        downloadOtherDialog.show(fm, "downloadOtherDialog")
        val ft = fm.beginTransaction()
        ft.commitAllowingStateLoss()
    }

    @SuppressLint("JavascriptInterface")
    private fun showSiteOnBrowser() {
        binding.webview.loadUrl(siteStartUrl)
        binding.webview.settings.javaScriptEnabled = true
        // Exposes this activity's @JavascriptInterface methods to page scripts as window.browser;
        // the injected script calls browser.getData.
        binding.webview.addJavascriptInterface(this, "browser")
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                // When the WebView supplies no poster, a blank 50x50 bitmap is returned instead of
                // null.
                return if (super.getDefaultVideoPoster() == null) {
                    Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
                } else super.getDefaultVideoPoster()
            }

            override fun onProgressChanged(webView: WebView?, progress: Int) {
                // The bar is shown while loading is below 100 and hidden and reset to 0 once a
                // load reaches 100.
                if (progress < 100) {
                    if (binding.webProgress.visibility == View.GONE) {
                        binding.webProgress.visibility = View.VISIBLE
                    }
                }
                binding.webProgress.progress = progress
                if (progress == 100) {
                    binding.webProgress.progress = 0
                    binding.webProgress.visibility = View.GONE
                }
            }
        }
        binding.webview.webViewClient =object : WebViewClient() {
            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
                // A failure while injecting the script is only logged, so resource loading
                // continues.
                try {
                    // Makes each video button pass its video source to getData on click
                    if (isSiteUrl(view.url)) {
                        view.loadUrl("javascript:function clickOnVideo() {try{var items = document.getElementsByTagName(\"video\");var links = document.getElementsByClassName(\"fXIG0\");for (i = 0; i < links.length; i++) {if (links[i].getAttribute(\"role\") == \"button\"){links[i].setAttribute('onclick',  \"var videoLink = '\"+items[i].getAttribute('src')+\"';  browser.getData(videoLink);\" );}}}catch(e){}}clickOnVideo();")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Returning true cancels navigation to any host outside siteHost, keeping the page inside
            // the allowed domain.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (!isSiteUrl(url)) {
                    Toast.makeText(applicationContext, "Not support this url!!!", Toast.LENGTH_SHORT)
                        .show()
                    true
                } else false
            }
        }
    }

    private fun showRewardDialog() {
        val alertBuilder = AlertDialog.Builder(this)
        val view: View =
                layoutInflater.inflate(R.layout.layout_reward_video, null)
        alertBuilder.setTitle("Watch ads?").setView(view).setCancelable(false)
        val dialog = alertBuilder.create()
        val btnWatch: Button = view.findViewById(R.id.btn_watch_ads)
        val btnCancel: Button = view.findViewById(R.id.btn_cancel)
        // Cancel only dismisses, so no download starts; both outcomes of the watch button lead to
        // the download dialog.
        btnCancel.setOnClickListener { dialog.dismiss() }
        btnWatch.setOnClickListener {
            dialog.dismiss()
            AdsManager.getInstance().showRewardVideoAds(this@InstaActivity, object : AdRewardListener{
                override fun onAdNotAvailable() {
                    showDirectDialogDownload()
                }

                override fun onRewarded() {
                    showDirectDialogDownload()
                }
            })
        }
        dialog.show()
    }

    /**
     * A null URL or one without a host is rejected. The suffix check includes the dot, so only
     * siteHost (instagram.com here) and its subdomains pass, not hosts that merely end in it.
     */
    private fun isSiteUrl(url: String?): Boolean {
        if (url == null) return false
        val host = Uri.parse(url).host?.lowercase() ?: return false
        return host == siteHost || host.endsWith(".$siteHost")
    }

    @JavascriptInterface
    fun getData(pathvideo: String) {
        Utils.logDebug(InstaActivity::class.java, pathvideo)
        this.runOnUiThread {
            // The current page is checked again because any page loaded while the interface is
            // registered could call getData.
            if (!isSiteUrl(binding.webview.url)) return@runOnUiThread
            current_Stream = pathvideo
            downloadVideo()
        }
    }
}
