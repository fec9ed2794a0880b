/*
 * Shows fetch results or a failure toast on the home screen, hiding the progress bar and restoring
 * the paste button and the URI input type after either outcome, and logs each outcome under the
 * tag adstest.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeLoginFetchListener2(private val fragment: HomeFragment) : FetchListener{
    override fun onFetchedSuccess(info: StreamOtherInfo?) {

        // The update runs on the UI thread, and the force-unwrapped mActivity throws
        // NullPointerException if the fragment has lost its activity.
        fragment.mActivity!!.runOnUiThread{
            fragment.resultAdapter.setData(info, fragment.mActivity!!)
            fragment.resultAdapter.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        // Logged right after posting, so this may appear before the UI block runs.
        Log.d("adstest", "ok")
    }

    override fun onFetchedFail(s: String?) {

        fragment.mActivity!!.runOnUiThread {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            // When s is null, a fixed message replaces it.
            Toast.makeText(fragment.mActivity!!, s ?: "Can not extract data!", Toast.LENGTH_SHORT).show()
        }
        Log.d("adstest", "failed")
    }

    override fun requireLogin() {
    }
}
