/*
 * Applies a fetch result to the owning HomeFragment: success loads the result adapter and shows
 * the result panel, failure shows a toast, and a login request opens a login dialog. Each callback
 * posts its UI work through runOnUiThread, so it may be called from any thread. It dereferences
 * mActivity with !! before posting, so it throws on the calling thread if the fragment has no
 * activity.
 */
package com.selrivel.videosocialdownloader.fragments

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Toast
import com.priderix.mutils.downloads.FetchListener
import com.priderix.mutils.downloads.StreamOtherInfo

class HomeFragmentFetchListener3(private val homeFragment: HomeFragment): FetchListener {

    override fun requireLogin() {
        homeFragment.mActivity!!.runOnUiThread {
            homeFragment.dialogLoginInsta()
        }
    }

    override fun onFetchedSuccess(info: StreamOtherInfo?) {
        val activity = homeFragment.mActivity!!
        activity.runOnUiThread {
            homeFragment.resultAdapter.setData(info, homeFragment.mActivity!!)
            homeFragment.resultAdapter.notifyDataSetChanged()
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.llResult.visibility = View.VISIBLE
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        Log.d("adstest", "ok")
    }

    override fun onFetchedFail(message: String?) {
        homeFragment.mActivity!!.runOnUiThread {
            homeFragment.binding.progressBar.visibility = View.GONE
            homeFragment.binding.btnPaste.visibility = View.VISIBLE
            homeFragment.binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI

            // A null message falls back to a fixed text, so the toast always has something to
            // show.
            val msg = if (message != null) message else "Can not extract data!"

            Toast.makeText(homeFragment.mActivity!!, msg, Toast.LENGTH_SHORT).show()
        }
        Log.d("adstest", "failed")
    }

}
