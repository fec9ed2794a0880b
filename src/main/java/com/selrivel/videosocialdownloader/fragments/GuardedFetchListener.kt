/*
 * Maps fetch results onto HomeFragment's views and never prompts for login, since requireLogin is
 * empty. When mActivity is null, both callbacks skip their UI work instead of throwing; otherwise
 * they post it to the UI thread. Success loads the adapter and reveals the result list; both
 * outcomes hide the progress bar, show the paste button and reset the paste field to URI input.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast

import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class GuardedFetchListener(private val homeFragment: HomeFragment) : FetchListener {
    override fun requireLogin() {
    }

    override fun onFetchedSuccess(info: StreamOtherInfo?) {
        homeFragment.mActivity?.runOnUiThread {
            homeFragment.resultAdapter.setData(info, homeFragment.mActivity!!)
            homeFragment.resultAdapter.notifyDataSetChanged()
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.llResult.visibility = View.VISIBLE
            homeFragment.binding.etPaste.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        }
    }


    override fun onFetchedFail(s: String?) {
        homeFragment.mActivity?.runOnUiThread {
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.etPaste.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
            // A null message shows a generic text instead.
            Toast.makeText(homeFragment.mActivity!!, s ?: "Can not extract data!", Toast.LENGTH_SHORT).show()
        }
        Log.d("adstest", "failed")
    }

}
