/*
 * Shows the outcome of a fetch in the owning HomeFragment's views: on success the adapter receives
 * the info and the result panel appears, and on failure a toast reports the message. Both paths
 * hide the progress bar and show the paste button again. The safe call on mActivity skips all UI
 * work if the fragment has lost its activity.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFragmentFetchListener5(private val homeFragment: HomeFragment): FetchListener {

    /**
     * Does nothing, so a fetch that needs a login ends without any UI change here.
     */
    override fun requireLogin() {

    }

    override fun onFetchedSuccess(info: StreamOtherInfo?) {
        homeFragment.mActivity?.runOnUiThread {
            homeFragment.resultAdapter.setData(info, homeFragment.mActivity!!)
            homeFragment.resultAdapter.notifyDataSetChanged()
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.llResult.visibility = View.VISIBLE
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
    }

    override fun onFetchedFail(message: String?) {
        homeFragment.mActivity?.runOnUiThread {
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI

            val msg = if (message != null) message else "Can not extract data!"

            Toast.makeText(homeFragment.mActivity!!, msg, Toast.LENGTH_SHORT).show()
        }
        // Runs right after posting, off the UI thread, so it may print before the toast appears.
        Log.d("adstest", "failed")
    }
}
