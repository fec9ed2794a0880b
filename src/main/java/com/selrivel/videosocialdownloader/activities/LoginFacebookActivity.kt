package com.selrivel.videosocialdownloader.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * The site's login page in a web view. Once the site has set its session cookie (the cookie the
 * fetchers send) the screen finishes with RESULT_OK; back finishes without it.
 */
open class LoginFacebookActivity : AppCompatActivity() {
    protected open val loginUrl = "https://m.facebook.com/login/"
    protected open val siteUrl = "https://www.facebook.com/"
    protected open val sessionCookie = "c_user="

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                val cookies = CookieManager.getInstance().getCookie(siteUrl)
                if (cookies != null && cookies.contains(sessionCookie)) {
                    CookieManager.getInstance().flush()
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        webView.loadUrl(loginUrl)
    }
}
