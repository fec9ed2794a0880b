/*
 * Shows a list of download history entries, each with its URL underlined, its date, and an icon
 * and label picked from the download type worked out from the URL. setData replaces the whole list
 * and redraws every row. The copy button on each row puts that row's URL on the clipboard.
 * ItemHolder looks up a row's views once, so binding only fills them in.
 */
package com.selrivel.videosocialdownloader.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.priderix.mutils.History
import com.priderix.mutils.Utils
import com.priderix.mutils.downloads.DownloadType
import com.selrivel.videosocialdownloader.R

class HistoryVideoAdapter       :
    RecyclerView.Adapter<HistoryVideoAdapter.ItemHolder>() {
    /**
     * The adapter's own list, filled by setData, so later changes to the list passed in do not
     * reach the adapter.
     */
    private val mutableList = mutableListOf<History>()
    fun setData(linkVideo: List<History>) {
        mutableList.clear()
        mutableList.addAll(linkVideo)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_history, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return mutableList.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = mutableList[position]
        // The type comes from the URL itself, not from the stored item.type. Any type not listed
        // below gets the broken-image icon and an empty name, which also clears a label left over
        // from a recycled row.
        val type = Utils.getDownloadType(item.url)
        holder.tvLink.text = item.url
        holder.date.text = item.time.dateString
        // OR-ing in the flag keeps the view's other paint flags, and setting it again on a reused
        // row changes nothing.
        holder.tvLink.paintFlags= holder.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        when (type) {
            DownloadType.FACEBOOK -> {
                holder.ivThumbnail.setImageResource(R.drawable.ic_facebook)
                holder.tvName.text = "facebook video"
            }
            DownloadType.YOUTUBE -> {
                holder.ivThumbnail.setImageResource(R.drawable.ic_youtube)
                holder.tvName.text = "Youtube video"
            }
            DownloadType.INSTA -> {
                holder.ivThumbnail.setImageResource(R.drawable.ic_instagram)
                holder.tvName.text = "instagram video"
            }
            DownloadType.VIMEO -> {
                holder.ivThumbnail.setImageResource(R.drawable.ic_vimeo)
                holder.tvName.text = "vimeo video"
            }
            DownloadType.DAILYMOTION -> {
                holder.ivThumbnail.setImageResource(R.drawable.ic_dailymotion)
                holder.tvName.text = "dailymotion video"
            }
            DownloadType.TWITTER -> {
                holder.ivThumbnail.setImageResource(R.drawable.ic_twitter)
                holder.tvName.text = "twitter video"
            }
            else -> {
                holder.ivThumbnail.setImageResource(R.drawable.ic_broken_image)
                holder.tvName.text = ""
            }
        }
        Log.d("adstest", "type" + item.type)
        // The listener captures this row's item and is replaced on each rebind, so a reused holder
        // copies the URL of the entry it currently shows.
        holder.imCopy.setOnClickListener { view ->
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip: ClipData = ClipData.newPlainText("link video", item.url)
            // If the clipboard service lookup returns null, nothing is copied but the toast still
            // shows.
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(view.context, " Copied", Toast.LENGTH_SHORT).show()
        }
    }

    inner class ItemHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val ivThumbnail: ImageView = itemview.findViewById(R.id.im_type)
        val tvName: TextView = itemview.findViewById(R.id.tv_name)
        val tvLink: TextView = itemview.findViewById(R.id.tv_link)
        val imCopy: ImageView = itemview.findViewById(R.id.im_copy)
        val date: TextView = itemview.findViewById(R.id.tv_date)
    }
}
