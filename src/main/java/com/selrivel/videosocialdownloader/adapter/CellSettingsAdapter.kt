/*
 * Supplies the cells of a settings grid from an array of title strings. Each cell shows its title
 * and an icon chosen by matching that title exactly, and is sized to a fixed height. Recycled
 * views are reused, so each call sets the text, any matching icon and the layout params again.
 */
package com.selrivel.videosocialdownloader.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.priderix.mutils.AdsManager
import com.selrivel.videosocialdownloader.R

class CellSettingsAdapter(private val context: Context, private var items: Array<String>) :
    BaseAdapter() {

    /**
     * One cell per title, so an empty array gives an empty grid.
     */
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(i: Int): Any? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A recycled cell is reused as it is, and a new one is inflated only when none is passed
        // in.
        if (view == null) {
            view = inflater.inflate(R.layout.cell_gridview, null)
        }

        // Lấy đối tượng TextView từ view
        val titleTextView = view.findViewById<TextView>(R.id.tv_title)
        titleTextView.text = items[i]
        val imageView = view.findViewById<ImageView>(R.id.imageview)

        // A title not listed here leaves the cell's image as it is.
        when (items[i]) {
            "Buy Premium Version" -> {
                imageView.setImageResource(R.drawable.ic_premium)
            }
            "Download Folder" -> {
                imageView.setImageResource(R.drawable.ic_download_folder)
            }
            "History" -> {
                imageView.setImageResource(R.drawable.ic_history)
            }
            "Share App" -> {
                imageView.setImageResource(R.drawable.ic_share)
            }


            "Notification" -> {
                // The notification icon switches to its marked variant while the shared client's
                // new_noti flag is set, and the flag is read again on every bind.
                if (!AdsManager.getInstance().client.new_noti){
                    imageView.setImageResource(R.drawable.ic_notification)
                }else{
                    imageView.setImageResource(R.drawable.ic_notification_new)
                }
            }

            "Premium Version" -> {
                imageView.setImageResource(R.drawable.ic_premium)
            }
            "How To Use" -> {
                imageView.setImageResource(R.drawable.ic_howtouse)
            }
        }
        // Uses the system display density, so 110 dp becomes 110 × density pixels, for example 220
        // px at density 2.0, with any fraction dropped by toInt.
        val density = Resources.getSystem().displayMetrics.density
        val cellHeight = (110 * density).toInt()

        // Thiết lập params cho view
        view.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight)
        return view
    }
}
