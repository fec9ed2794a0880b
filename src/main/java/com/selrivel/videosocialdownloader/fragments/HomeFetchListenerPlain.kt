/*
 * Updates the home fragment from a fetch result. A failure hides the progress bar, brings back the
 * paste button and shows a toast, while a success loads the result into the adapter and reveals
 * the result list. Both paths post their view work to the fragment's activity through
 * runOnUiThread and log the outcome right away.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFetchListenerPlain(private val fragment: HomeFragment) : FetchListener {
    override fun onFetchedFail(s: String?) {
        fragment.mActivity!!.runOnUiThread(Runnable {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            // Resets the paste field to single-line URI text entry once the fetch settles.
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            Toast.makeText(fragment.mActivity!!, s ?: "Can not extract data!", Toast.LENGTH_SHORT).show()
        })
        Log.d("adstest", "failed")
    }

    override fun onFetchedSuccess(streamOtherInfo: StreamOtherInfo?) {
        fragment.mActivity!!.runOnUiThread(Runnable {
            fragment.resultAdapter.setData(streamOtherInfo, fragment.mActivity!!)
            fragment.resultAdapter.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        })
        Log.d("adstest", "ok")
    }

    override fun requireLogin() {

    }
}
