/*
 * Turns a fetch result into UI updates on the HomeFragment it was built for. Each callback posts
 * its work to the activity's UI thread. Success loads the info into the result adapter and reveals
 * the result area; failure toasts msg or a fixed fallback text. Both paths hide the progress bar,
 * restore the paste button and reset the paste field to URI text. requireLogin does nothing.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFbFetchListener internal constructor(private val fragment: HomeFragment) : FetchListener {
    override fun onFetchedSuccess(info: StreamOtherInfo) {
        fragment.mActivity!!.runOnUiThread(Runnable {
            fragment.resultAdapter.setData(info, fragment.mActivity!!)
            fragment.resultAdapter.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        })
        // Runs on the calling thread right after posting, so it can appear before the UI update
        // has run.
        Log.d("adstest", "ok")
    }

    override fun onFetchedFail(msg: String?) {
        fragment.mActivity!!.runOnUiThread(Runnable {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            val message = msg ?: "Can not extract data!"
            Toast.makeText(fragment.mActivity!!, message, Toast.LENGTH_SHORT).show()
        })
        Log.d("adstest", "failed")
    }

    override fun requireLogin() {}
}
