/*
 * Lists the downloadable versions of one fetched video and passes a download request back to the
 * activity that supplied the data. setData stores the stream info and activity that later row
 * counts and binds read. YouTube results always show two rows, HD at position 0 and SD at position
 * 1, with the video's own thumbnail. Other sites show one row per entry of urls_stream, with that
 * entry's thumbnail and quality name.
 */
package com.selrivel.videosocialdownloader.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priderix.mutils.DownloadYtActivity
import com.priderix.mutils.downloads.DownloadType
import com.priderix.mutils.downloads.StreamOtherInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selrivel.videosocialdownloader.R

class ResultVideoAdapter : RecyclerView.Adapter<ResultVideoAdapter.VideoViewHolder>() {
    private var streamOtherInfo: StreamOtherInfo? = null
    private var activity: DownloadYtActivity? = null
    fun setData(streamOtherInfo: StreamOtherInfo?, activity: DownloadYtActivity) {
        this.activity = activity
        this.streamOtherInfo = streamOtherInfo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_video_result, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // For YouTube this entry is only logged, because the row count is fixed rather than taken
        // from the stream list.
        val item = streamOtherInfo?.urls_stream?.get(position)
        val title = streamOtherInfo?.title_file
        val imageShow: String?
        Log.d("adstest","thum: "+item?.url_thumb)
        Log.d("adstest","title: "+title)
        holder.title.setText(title)
        if (streamOtherInfo?.url_type == DownloadType.YOUTUBE) {
            imageShow = streamOtherInfo?.url_thumb
            // Each click passes the whole stream info plus this row's position, which the activity
            // uses to pick the variant. Nothing happens while no activity or data is set.
            holder.download.setOnClickListener {
                if (streamOtherInfo != null) {
                    if (activity != null) {
                        activity!!.downloadYoutube(streamOtherInfo, position)
                    }
                }
            }

            if (position == 1) {
                holder.quality.setText("SD video & audio")
            }
            if (position == 0){
                holder.quality.setText("HD video & audio")
            }
        } else {
            imageShow = item?.url_thumb
            holder.download.setOnClickListener{
                if (streamOtherInfo != null) {
                    if (activity != null) {
                        activity!!.downloadOtherSite(streamOtherInfo, position)
                    }
                }
            }
            holder.quality.setText(item?.quality?.name)
        }
        // Double quotes are removed from the thumbnail URL before loading, and the image is
        // center-cropped and then rounded with a 30-pixel corner radius.
        Glide.with(holder.thumb.context)
            .load(imageShow?.replace("\"", ""))
            .transform(CenterCrop(), RoundedCorners(30))
            .into(holder.thumb)
    }

    override fun getItemCount(): Int {
        if (streamOtherInfo == null) return 0
        // A null streamOtherInfo gives an empty list. For other sites urls_stream must be
        // non-null, or the !! throws.
        return if (streamOtherInfo!!.url_type == DownloadType.YOUTUBE) 2 else streamOtherInfo!!.urls_stream!!.size
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val thumb: ImageView
        private val capacity: TextView
        val title: TextView
        val quality: TextView
        val download: TextView

        init {
            thumb = itemView.findViewById(R.id.thumb)
            capacity = itemView.findViewById(R.id.capacity)
            title = itemView.findViewById(R.id.title_video)
            quality = itemView.findViewById(R.id.quality)
            download = itemView.findViewById(R.id.tv_download)
        }
    }
}
