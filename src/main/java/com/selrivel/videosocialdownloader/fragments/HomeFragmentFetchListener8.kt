/*
 * Implements FetchListener so that a finished stream fetch updates the given HomeFragment's
 * screen. Each callback posts its view work to the main thread with runOnUiThread. Success loads
 * the result into resultAdapter and reveals llResult, while failure only shows a toast. Both paths
 * hide progressBar, show btnPaste and set etPaste to URI text input.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFragmentFetchListener8(private val fragment: HomeFragment) : FetchListener {
    override fun onFetchedSuccess(streamOtherInfo: StreamOtherInfo?) {
        // With the safe call, a null mActivity skips the whole block, so no view changes are made.
        fragment.mActivity?.runOnUiThread {
            // Inside the block mActivity was non-null when posted, and the !! relies on that.
            fragment.resultAdapter.setData(streamOtherInfo, fragment.mActivity!!)
            fragment.resultAdapter.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
    }

    override fun requireLogin() {

    }

    override fun onFetchedFail(errorMsg: String?) {
        // If mActivity is null, the progress bar stays visible and no toast appears.
        fragment.mActivity?.runOnUiThread {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            Toast.makeText(
                fragment.mActivity!!,
                errorMsg ?: "Can not extract data!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
