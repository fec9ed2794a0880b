/*
 * Implements FetchListener by showing a stream fetch's result or error on the given HomeFragment.
 * Both callbacks hand their view updates to the fragment's activity through runOnUiThread, so
 * views are only touched on the main thread. Success loads the data into resultAdapter and shows
 * llResult, while failure shows a short toast. Either way, progressBar is hidden and btnPaste is
 * shown again.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFragmentFetchListener12_1_2(private val fragment: HomeFragment): FetchListener {
    override fun onFetchedSuccess(streamOtherInfo: StreamOtherInfo?) {
        // The !! requires mActivity to be set when a result arrives.
        fragment.mActivity!!.runOnUiThread {
            fragment.resultAdapter.setData(streamOtherInfo, fragment.mActivity!!)
            // Redraws the result list after setData replaces its contents.
            fragment.resultAdapter.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        // Logged immediately on the caller's thread, before or while the UI block runs.
        Log.d("adstest", "ok")
    }

    override fun requireLogin() {

    }

    override fun onFetchedFail(errorMsg: String?) {
        fragment.mActivity!!.runOnUiThread {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            Toast.makeText(
                fragment.mActivity!!,
                errorMsg ?: "Can not extract data!",
                Toast.LENGTH_SHORT
            ).show()
        }
        Log.d("adstest", "failed")
    }
}
