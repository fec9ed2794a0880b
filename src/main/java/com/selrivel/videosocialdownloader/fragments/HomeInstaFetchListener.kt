/*
 * Reflects the outcome of a fetch in the HomeFragment passed in. Every view change is posted to
 * the activity's UI thread rather than done on the thread that reports the result. On success the
 * adapter receives the info and is refreshed, and the result area appears; on failure a short
 * toast shows the message or a default text. Either way loading ends and the paste field goes back
 * to single-line URI input.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeInstaFetchListener internal constructor(private val fragment: HomeFragment) : FetchListener {
    override fun onFetchedSuccess(info: StreamOtherInfo) {
        // Requires the fragment to still hold its activity when the result arrives, or the !!
        // throws.
        fragment.mActivity!!.runOnUiThread(Runnable {
            fragment.resultAdapter.setData(info, fragment.mActivity!!)
            fragment.resultAdapter.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        })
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
