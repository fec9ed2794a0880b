/*
 * Applies a fetch result to HomeFragment. Success passes the info to resultAdapter, refreshes the
 * list and reveals llResult; failure shows a toast. Either way the progress bar is hidden, the
 * paste button returns and the paste field takes URI text input again. View updates are posted
 * with runOnUiThread so they run on the main thread whatever thread reports the result.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class ResultInstaFetchListener(private val homeFragment: HomeFragment) : FetchListener {
    override fun onFetchedSuccess(info: StreamOtherInfo?) {
        // Needs a non-null mActivity; !! throws if it is null.
        homeFragment.mActivity!!.runOnUiThread {
            homeFragment.resultAdapter.setData(info, homeFragment.mActivity!!)
            // Redraws every row from the data setData holds.
            homeFragment.resultAdapter.notifyDataSetChanged()
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.llResult.visibility = View.VISIBLE
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        // Runs right after posting, not after the UI block finishes.
        Log.d("adstest", "ok")
    }

    override fun onFetchedFail(s: String?) {
        homeFragment.mActivity!!.runOnUiThread {
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            // With s null the toast shows the fixed text instead.
            Toast.makeText(homeFragment.mActivity!!, s
                    ?:"Can not extract data!", Toast.LENGTH_SHORT).show()
        }
        Log.d("adstest", "failed")
    }

    /**
     * No action is taken when login is required.
     */
    override fun requireLogin() {
    }
}
