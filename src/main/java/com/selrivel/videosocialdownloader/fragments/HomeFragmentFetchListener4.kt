/*
 * Applies a fetch result to the owning HomeFragment: success loads the result adapter, hides the
 * progress bar and shows the result panel, while failure hides the progress bar and shows a toast.
 * Callbacks reach the views only through mActivity?.runOnUiThread, so when the fragment has no
 * activity the update is skipped rather than thrown.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFragmentFetchListener4(private val homeFragment: HomeFragment): FetchListener {

    /**
     * Left empty, so a login request from the fetcher has no visible effect.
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
        // Logged on the calling thread even when there is no activity and the toast is skipped.
        Log.d("adstest", "failed")
    }
}
