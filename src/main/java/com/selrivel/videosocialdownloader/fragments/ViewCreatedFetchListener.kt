/*
 * Updates HomeFragment's views when a fetch completes. Success loads the info into resultAdapter
 * and shows the result area; failure shows a toast. Both hide the progress bar, show the paste
 * button and restore URI text input. Work goes through runOnUiThread so it runs on the main
 * thread.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class ViewCreatedFetchListener(private val homeFragment: HomeFragment) : FetchListener {
    override fun onFetchedSuccess(info: StreamOtherInfo?) {
        // With mActivity null the whole update is skipped, so the later !! only runs once the
        // activity is known.
        homeFragment.mActivity?.runOnUiThread {
            homeFragment.resultAdapter.setData(info, homeFragment.mActivity!!)
            homeFragment.resultAdapter.notifyDataSetChanged()
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.llResult.visibility = View.VISIBLE
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
    }

    override fun onFetchedFail(s: String?) {
        homeFragment.mActivity?.runOnUiThread {
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            // A null s shows the fixed text.
            Toast.makeText(homeFragment.mActivity!!, s
                    ?:"Can not extract data!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Login requests do nothing.
     */
    override fun requireLogin() {
    }
}
