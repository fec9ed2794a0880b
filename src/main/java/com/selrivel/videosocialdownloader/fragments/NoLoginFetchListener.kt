/*
 * Turns fetch callbacks into HomeFragment UI updates and ignores login requests, as requireLogin
 * is empty. The other two callbacks post their view changes through mActivity.runOnUiThread, so
 * mActivity must be non-null when they fire. Success loads and refreshes the result adapter and
 * shows the result list; both outcomes hide the progress bar, show the paste button and restore
 * URI text input on the paste field.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast

import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class NoLoginFetchListener(private val homeFragment: HomeFragment) : FetchListener {
    override fun requireLogin() {
    }


    override fun onFetchedSuccess(info: StreamOtherInfo?) {
        homeFragment.mActivity!!.runOnUiThread {
            homeFragment.resultAdapter.setData(info, homeFragment.mActivity!!)
            homeFragment.resultAdapter.notifyDataSetChanged()
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.llResult.visibility = View.VISIBLE
            homeFragment.binding.etPaste.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        }
        Log.d("adstest", "ok")
    }


    override fun onFetchedFail(s: String?) {
        homeFragment.mActivity!!.runOnUiThread {
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.etPaste.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
            // A null s falls back to a generic message.
            Toast.makeText(homeFragment.mActivity!!, s ?: "Can not extract data!", Toast.LENGTH_SHORT).show()
        }
        Log.d("adstest", "failed")
    }
}
