/*
 * Applies a fetch outcome to the HomeFragment's views, posting each update to the activity's UI
 * thread. On success the result adapter gets the info and the result area appears; on failure a
 * toast shows msg or a fallback text. Both paths hide the progress bar, show the paste button and
 * set the paste field back to URI input, and nothing is logged.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeViewFetchListener internal constructor(private val fragment: HomeFragment) : FetchListener {
    override fun onFetchedSuccess(info: StreamOtherInfo) {
        // With ?., a fragment that has lost its activity skips the whole update, leaving the
        // progress bar showing.
        fragment.mActivity?.runOnUiThread(Runnable {
            fragment.resultAdapter.setData(info, fragment.mActivity!!)
            fragment.resultAdapter.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        })
    }

    override fun onFetchedFail(msg: String?) {
        fragment.mActivity?.runOnUiThread(Runnable {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            val message = msg ?: "Can not extract data!"
            Toast.makeText(fragment.mActivity!!, message, Toast.LENGTH_SHORT).show()
        })
    }

    override fun requireLogin() {}
}
