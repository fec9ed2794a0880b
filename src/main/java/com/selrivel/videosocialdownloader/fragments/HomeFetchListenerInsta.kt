/*
 * Turns the outcome of a fetch into changes on the home screen. A failure hides the progress bar,
 * restores the paste button and shows a toast. A success feeds the result to the adapter and
 * reveals the result list. A login request opens the Instagram login dialog. Each branch posts its
 * view work to the fragment's activity through runOnUiThread.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFetchListenerInsta(private val fragment: HomeFragment) : FetchListener {
    override fun onFetchedFail(s: String?) {
        fragment.mActivity!!.runOnUiThread(Runnable {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            // A null message falls back to the default text.
            Toast.makeText(fragment.mActivity!!, s ?: "Can not extract data!", Toast.LENGTH_SHORT).show()
        })
        Log.d("adstest", "failed")
    }

    override fun onFetchedSuccess(streamOtherInfo: StreamOtherInfo?) {
        fragment.mActivity!!.runOnUiThread(Runnable {
            // The data is set before notifying, so the list redraws with the new result.
            fragment.resultAdapter.setData(streamOtherInfo, fragment.mActivity!!)
            fragment.resultAdapter?.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        })
        Log.d("adstest", "ok")
    }

    override fun requireLogin() {
        fragment.mActivity!!.runOnUiThread(Runnable {
            fragment.dialogLoginInsta()
        })
    }
}
