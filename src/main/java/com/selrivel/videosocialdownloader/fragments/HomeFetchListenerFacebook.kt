/*
 * Turns the outcome of a fetch into changes on the home screen. A failure hides the progress bar,
 * restores the paste button and shows a toast. A success feeds the result to the adapter and
 * reveals the result list. A login request opens the Facebook login dialog. Each branch posts its
 * view work to the fragment's activity through runOnUiThread.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFetchListenerFacebook(private val fragment: HomeFragment) : FetchListener {
    override fun onFetchedFail(s: String?) {
        // Posting keeps the view changes on the UI thread whichever thread calls back, so the log
        // line below runs before this block does.
        fragment.mActivity!!.runOnUiThread(Runnable {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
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
        fragment.mActivity!!.runOnUiThread(Runnable {
            fragment.dialogLoginFacebook()
        })
    }
}
