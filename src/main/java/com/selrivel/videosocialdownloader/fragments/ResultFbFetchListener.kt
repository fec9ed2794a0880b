/*
 * Turns the outcome of a fetch into changes on HomeFragment's views. On success the info goes to
 * resultAdapter and the result area is shown; on failure a toast explains why. Both paths hide the
 * progress bar, show the paste button again and reset the paste field. All view work is posted
 * with runOnUiThread, so it runs on the main thread whichever thread calls back.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class ResultFbFetchListener(private val homeFragment: HomeFragment) : FetchListener {
    override fun onFetchedSuccess(info: StreamOtherInfo?) {
        // mActivity must be non-null here, since !! throws otherwise.
        homeFragment.mActivity!!.runOnUiThread {
            homeFragment.resultAdapter.setData(info, homeFragment.mActivity!!)
            // The list redraws in full with whatever setData stored.
            homeFragment.resultAdapter.notifyDataSetChanged()
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.llResult.visibility = View.VISIBLE
            // Puts the paste field back to URI text input, the same type the failure path sets.
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        // This logs as soon as the work is posted, which may be before the views change.
        Log.d("adstest", "ok")
    }

    override fun onFetchedFail(s: String?) {
        homeFragment.mActivity!!.runOnUiThread {
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            // A null message falls back to the fixed text.
            Toast.makeText(homeFragment.mActivity!!, s
                    ?:"Can not extract data!", Toast.LENGTH_SHORT).show()
        }
        Log.d("adstest", "failed")
    }

    /**
     * Login requests are ignored.
     */
    override fun requireLogin() {
    }
}
