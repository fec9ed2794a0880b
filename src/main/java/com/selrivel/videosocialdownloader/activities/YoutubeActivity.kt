/*
 * Shows the mobile YouTube site in a WebView and offers a floating download button when the
 * current page's address is classified as a YouTube download type. The WebViewClient stores the
 * page address on every loaded resource and shows or hides the button, while the WebChromeClient
 * drives the progress bar. Tapping the button passes that stored address to the inherited
 * downloadYoutube. Back presses first step through the WebView history, and the WebView pauses and
 * resumes with the activity.
 */
package com.selrivel.videosocialdownloader.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.priderix.mutils.DownloadYtActivity
import com.priderix.mutils.Utils
import com.priderix.mutils.downloads.DownloadType
import com.selrivel.videosocialdownloader.R
import com.selrivel.videosocialdownloader.databinding.ActivityYoutubeBinding

import java.util.Locale

import us.shandian.giga.ui.DownloadActivity

@SuppressLint("SetJavaScriptEnabled")
class YoutubeActivity : DownloadYtActivity(), View.OnClickListener {

    /**
     * Holds the page address last seen in onLoadResource. It stays null until the first resource
     * loads, and a tap before then passes null to downloadYoutube.
     */
    private var url_download:String? =null
    /**
     * Set in onCreate before initWebView starts loading. The client objects read it only from
     * callbacks, which come after that.
     */
    private lateinit var binding: ActivityYoutubeBinding


    private fun addBannerAds() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Fixes the screen to whatever orientation it has at this point.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        initWebView()

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitle("Youtube")
        binding.toolbar.setTitleTextColor(this.resources.getColor(R.color.white))
        // The overflow icon may be null; when present it is tinted opaque white to match the white
        // title.
        val overflowIcon = binding.toolbar.getOverflowIcon()
        if (overflowIcon != null) {
            overflowIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        binding.fabDownload.setOnClickListener(this)



        // Both ad views are collapsed to zero height so they take no space in the layout.
        binding.adView.getLayoutParams().height = 0
        binding.adView2.getLayoutParams().height = 0

        addBannerAds()
    }

    private fun initWebView() {
        binding.webview.getSettings().setJavaScriptEnabled(true)
        binding.webview.setWebViewClient(webviewClient)
        binding.webview.setWebChromeClient(webChromeClient)
        binding.webview.loadUrl("https://m.youtube.com/")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_yt, menu)
        return true
    }

    /**
     * Returns true for every item, unknown ids included, so each menu event counts as consumed.
     * Home goes through onBackPressed, so the up arrow also steps back through the WebView history
     * first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_folder -> startActivity(Intent(this@YoutubeActivity, DownloadActivity::class.java))
            R.id.action_purchase -> showPurchaseDialog(true)
        }
        return true
    }

    private val webChromeClient: WebChromeClient =
        object : WebChromeClient() {
            // When the platform has no default poster, a blank 50×50 ARGB_8888 bitmap is returned
            // instead of null.
            override fun getDefaultVideoPoster(): Bitmap? {
                if (super.getDefaultVideoPoster() == null) {
                    return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
                }
                return super.getDefaultVideoPoster()
            }

            // For example, progress 40 shows the bar and sets it to 40. At 100 the bar is reset to
            // 0 and hidden, so the next load starts from empty.
            override fun onProgressChanged(view: WebView, progress: Int) {
                if (progress < 100) {
                    if (binding.progressBar.visibility == View.GONE) {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                }
                binding.progressBar.progress = progress
                if (progress == 100) {
                    binding.progressBar.progress = 0
                    binding.progressBar.visibility = View.GONE
                }
            }
        }


    private val webviewClient: WebViewClient =
        object : WebViewClient() {
            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
                Log.d("webviewlog", "onLoadResource")
                // Uses view.url, the page's address, rather than the resource url parameter. This
                // way the button reflects the page being shown, not each script or image.
                url_download = view.url
                // The address is lowercased with Locale.ROOT so the check does not depend on the
                // device language. The !! asserts that the WebView already has an address.
                if (Utils.getDownloadType(view.url!!.lowercase(Locale.ROOT)) == DownloadType.YOUTUBE) {
                    binding.fabDownload.show()
                } else {
                    binding.fabDownload.hide()
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.d("webviewlog", "onPageFinished")
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Shown as soon as a page starts; onProgressChanged hides it again at 100.
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The URL is loaded in the same WebView so links stay in the app; returning true
                // keeps the WebView from loading it a second time.
                view.loadUrl(url)
                Log.d("webviewlog", "shouldOverrideUrlLoading")
                return true
            }


        }


    /**
     * Tells the base download activity which download type this screen handles.
     */
    override fun getDownloadType(): DownloadType {
        return DownloadType.YOUTUBE
    }

    override fun isShowOpenAds(): Boolean {

        return true
    }


    /**
     * Leaves the activity through super only when the WebView has no earlier page to return to.
     */
    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the WebView's pause and resume in step with the activity lifecycle, so the page's
        // work pauses while the activity is hidden.
        binding.webview.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    /**
     * Only the download button's id is handled; clicks from any other view do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fab_download -> {
                downloadYoutube(url_download)
            }
        }
    }
}
