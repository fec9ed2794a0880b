/*
 * Turns fetch callbacks into HomeFragment UI updates and opens a login prompt when the fetch asks
 * for one. Every callback posts its view changes through runOnUiThread, so they run on the main
 * thread whichever thread calls it. Success and failure both hide the progress bar, show the paste
 * button and reset the paste field to URI text; success also loads the adapter and shows the
 * result list.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast

import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class FacebookLoginFetchListener(private val homeFragment: HomeFragment) : FetchListener {
    override fun requireLogin() {
        // mActivity must be set when any callback fires, or !! throws.
        homeFragment.mActivity!!.runOnUiThread {
            homeFragment.dialogLoginFacebook()
        }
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
            Toast.makeText(homeFragment.mActivity!!, s ?: "Can not extract data!", Toast.LENGTH_SHORT).show()
        }
        Log.d("adstest", "failed")
    }
}
