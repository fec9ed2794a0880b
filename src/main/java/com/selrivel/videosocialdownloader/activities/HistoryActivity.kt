/*
 * Shows the user's download history as a vertical list. onCreate sets up the toolbar, gets a
 * HistoryViewModel and observes its linkList, then asks ApiManager for the history. The listener
 * moves to the main thread and pushes the result into the view model. The observer that receives
 * the update either fills the adapter or shows a toast when the list is null or empty.
 */
package com.selrivel.videosocialdownloader.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.priderix.mutils.AdOverlayActivity
import com.priderix.mutils.ApiManager
import com.priderix.mutils.HistoryListener
import com.priderix.mutils.HistoryResult
import com.selrivel.videosocialdownloader.adapter.HistoryVideoAdapter
import com.selrivel.videosocialdownloader.databinding.ActivityHistoryBinding
import com.selrivel.videosocialdownloader.viewmodel.HistoryViewModel

class HistoryActivity : AdOverlayActivity() {
    private lateinit var binding: ActivityHistoryBinding
    /**
     * Nullable with a private setter, so only this activity assigns it; the history callback
     * checks it for null before use.
     */
    var viewModel: HistoryViewModel? = null
        private set
    private lateinit var adapter: HistoryVideoAdapter

    override fun isShowOpenAds(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = "History"
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel = ViewModelProvider(this).get(HistoryViewModel::class.java)
        viewModel?.linkList?.observe(this) { historyModels ->
            if (historyModels.isNullOrEmpty())
                Toast.makeText(this, "No Records Found", Toast.LENGTH_LONG).show()
            else
                adapter.setData(historyModels)
        }
        ApiManager.getSharedInstance().getHistory(this, object : HistoryListener {
            override fun getHistorySuccess(historyResult: HistoryResult) {
                // Posting to the main looper runs setData on the UI thread, whatever thread the
                // listener is called on.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    if (viewModel != null) {
                        viewModel!!.setData(historyResult.history)
                    }
                }
            }
        })
        // The adapter is assigned after the observer is registered; LiveData only delivers to an
        // observer once the activity is started, which happens after onCreate returns.
        adapter = HistoryVideoAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true
    }
}
