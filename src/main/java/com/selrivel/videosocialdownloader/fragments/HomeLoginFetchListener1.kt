/*
 * Handles fetch outcomes the same way as the plain home listeners, but it also answers
 * requireLogin by opening the fragment's login dialog and logs each outcome under the tag adstest.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeLoginFetchListener1(private val fragment: HomeFragment) : FetchListener {

    override fun requireLogin() {
        // mActivity is force-unwrapped here and in both fetch callbacks, so a callback that
        // arrives while the fragment has no activity throws NullPointerException instead of being
        // skipped.
        fragment.mActivity!!.runOnUiThread {
            fragment.dialogLoginFacebook()
        }
    }

    override fun onFetchedSuccess(info: StreamOtherInfo?) {

        fragment.mActivity!!.runOnUiThread {
            fragment.resultAdapter.setData(info, fragment.mActivity!!)
            fragment.resultAdapter.notifyDataSetChanged()
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.llResult.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        // This log runs right after the block is posted, so it may appear before the views have
        // been updated.
        Log.d("adstest", "ok")
    }

    override fun onFetchedFail(s: String?) {

        fragment.mActivity!!.runOnUiThread {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.btnPaste.visibility = View.VISIBLE
            fragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            // When s is null, a fixed message is shown instead.
            Toast.makeText(fragment.mActivity!!, s ?: "Can not extract data!", Toast.LENGTH_SHORT).show()
        }
        Log.d("adstest", "failed")
    }
}
