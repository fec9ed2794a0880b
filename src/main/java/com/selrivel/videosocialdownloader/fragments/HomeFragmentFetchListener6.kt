/*
 * Shows the outcome of a fetch in HomeFragment: success hands the info to the result adapter and
 * shows the result panel, and failure shows a toast. Both paths hide the progress bar, show the
 * paste button again and set the paste field to URI text input. Work is posted to the UI thread
 * only while mActivity is non-null.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFragmentFetchListener6(private val homeFragment: HomeFragment): FetchListener {

    /**
     * Empty body, so a login request is silently ignored.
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
    }
}
