/*
 * Shows a grid of settings cells and routes each tap, by its position, to a screen, a dialog or a
 * share sheet. onAttach stores the host when it is a MainActivity and onDetach clears it, so
 * mActivity is set only between attach and detach. In onViewCreated, checkItems picks the labels
 * from the premium state before the adapter is built from them, and then the touch and click
 * listeners are wired. On destroy the fragment removes itself from the host's fragment manager.
 */
package com.selrivel.videosocialdownloader.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import com.priderix.mutils.NotificationActivity
import com.priderix.mutils.Utils
import com.selrivel.videosocialdownloader.R
import com.selrivel.videosocialdownloader.activities.HistoryActivity
import com.selrivel.videosocialdownloader.activities.MainActivity
import com.selrivel.videosocialdownloader.adapter.CellSettingsAdapter
import com.selrivel.videosocialdownloader.databinding.FragmentSettingsBinding
import us.shandian.giga.ui.DownloadActivity

class SettingsFragment : Fragment() {
    private lateinit var binding: FragmentSettingsBinding
    /**
     * Null before attach, after detach, or when the host is not a MainActivity; the premium,
     * how-to and share branches depend on it.
     */
    private var mActivity: MainActivity? = null
    /**
     * Cell labels; their order must match the position cases in the click listener.
     */
    private lateinit var items: Array<String>
    private lateinit var adapter: CellSettingsAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) mActivity = context
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the adapter is built, because the lateinit items is read there.
        checkItems()
        adapter = CellSettingsAdapter(view.context, items)
        binding.gridview.adapter = adapter
        // Consume move events so the grid itself does not scroll
        binding.gridview.setOnTouchListener { v, event ->
            v.performClick()
            // True only for moves, so taps still reach the item click listener below.
            event.action == MotionEvent.ACTION_MOVE
        }
        // Cases key on position, so reordering the labels in checkItems without changing these
        // cases would open the wrong action.
        binding.gridview.onItemClickListener = OnItemClickListener { parent, clickedView, position, id ->
            when (position) {
                0 -> startActivity(
                    Intent(
                        clickedView?.context,
                        DownloadActivity::class.java
                    )
                )
                1 -> startActivity(
                    Intent(
                        clickedView?.context,
                        HistoryActivity::class.java
                    )
                )
                2 -> if (mActivity != null) {
                    mActivity!!.showPurchaseDialog(false)
                }
                3 -> startActivity(
                    Intent(
                        clickedView?.context,
                        NotificationActivity::class.java
                    )
                )
                4 -> downloadTips()
                5 -> {
                    // Shares plain text made of a fixed store prefix followed by this app's
                    // package name.
                    ShareCompat.IntentBuilder(mActivity!!)
                        .setType("text/plain")
                        .setChooserTitle("\nLet me recommend you this application: ")
                        .setText(
                            "http://play.google.com/store/apps/details?id=" + if (mActivity != null) mActivity!!.packageName else null
                        )
                        .startChooser()
                }
            }
        }
        binding.tvVersion.text = resources.getString(R.string.app_version, "2.3")
    }

    private fun checkItems() {
        // Only index 2 differs: it reads as an offer until premium has been bought.
        items = if (!Utils.isPurchasedPremiumVersion(mActivity)) {
            arrayOf("Download Folder", "History", "Buy Premium Version", "Notification", "How To Use", "Share App")
        } else {
            arrayOf("Download Folder", "History", "Premium Version", "Notification", "How To Use", "Share App")
        }
    }

    private fun downloadTips() {
        // Cancelable, so back or an outside tap closes it as well as the button.
        AlertDialog.Builder(
            mActivity!!,
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )
            .setView(layoutInflater.inflate(R.layout.layout_howtouse, null))
            .setTitle("How to download video?")
            .setPositiveButton("Got it") { dialogInterface, i -> dialogInterface.dismiss() }
            .setCancelable(true)
            .create().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mActivity != null) {
            // commitAllowingStateLoss does not throw if the host has already saved its state,
            // unlike commit.
            mActivity!!.supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
