/*
 * Turns fetch callbacks into home-screen updates: success loads the result into the fragment's
 * adapter and reveals the result panel, failure shows a toast, and both outcomes hide the progress
 * bar and show the paste button again.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFetchListener7(private val fragment: HomeFragment) : FetchListener {

    override fun requireLogin() {

    }

    override fun onFetchedSuccess(info: StreamOtherInfo?) {
        // Views are changed only on the UI thread, and if mActivity is null when the callback
        // arrives, the whole update is silently dropped.
        fragment.mActivity?.runOnUiThread {
            fragment.resultAdapter.setData(info, fragment.mActivity!!)
            fragment.resultAdapter.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
    }

    override fun onFetchedFail(s: String?) {
        fragment.mActivity?.runOnUiThread {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            // When s is null, a fixed message is shown instead.
            Toast.makeText(fragment.mActivity!!, s ?: "Can not extract data!", Toast.LENGTH_SHORT).show()
        }
    }
}
