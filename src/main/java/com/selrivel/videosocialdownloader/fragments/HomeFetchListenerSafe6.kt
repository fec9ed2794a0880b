/*
 * Applies a fetch result to the home fragment only while the fragment has an activity to post UI
 * work to. A failure hides the progress bar, restores the paste button and shows a toast. A
 * success loads the adapter and reveals the result list. With no activity nothing changes on
 * screen, yet a failure is still logged.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFetchListenerSafe6(private val fragment: HomeFragment) : FetchListener {
    override fun onFetchedFail(s: String?) {
        fragment.mActivity?.let {
            it.runOnUiThread(Runnable {
                fragment.binding.progressBar.visibility = View.GONE
                fragment.binding.btnPaste.visibility = View.VISIBLE
                fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                // A null message falls back to the default text.
                Toast.makeText(fragment.mActivity!!, s ?: "Can not extract data!", Toast.LENGTH_SHORT).show()
            })
        }
        Log.d("adstest", "failed")
    }

    override fun onFetchedSuccess(streamOtherInfo: StreamOtherInfo?) {
        fragment.mActivity?.let {
            it.runOnUiThread(Runnable {
                // The adapter gets the data first so that notifyDataSetChanged redraws the new
                // result.
                fragment.resultAdapter.setData(streamOtherInfo, fragment.mActivity!!)
                fragment.resultAdapter.notifyDataSetChanged()
                fragment.binding.progressBar.visibility = View.GONE
                fragment.binding.btnPaste.visibility = View.VISIBLE
                fragment.binding.llResult.visibility = View.VISIBLE
                fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            })
        }
    }

    override fun requireLogin() {

    }
}
