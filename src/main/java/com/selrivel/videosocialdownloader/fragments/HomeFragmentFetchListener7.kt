/*
 * Shows the outcome of a fetch in HomeFragment. Success gives the info to the result adapter,
 * refreshes it and shows the result panel, and failure shows a toast. Both paths hide the progress
 * bar and show the paste button again. The UI block is posted with runOnUiThread only if mActivity
 * is non-null, so a detached fragment just drops the result.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFragmentFetchListener7(private val homeFragment: HomeFragment): FetchListener {

    /**
     * Intentionally a no-op, so a login request from the fetcher changes nothing on screen.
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

            // A null message is replaced by a fixed error text before the toast is shown.
            val msg = if (message != null) message else "Can not extract data!"

            Toast.makeText(homeFragment.mActivity!!, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
