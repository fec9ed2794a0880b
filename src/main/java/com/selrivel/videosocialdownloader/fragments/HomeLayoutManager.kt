/*
 * Lays out the home list as a linear list whose own vertical scrolling is switched off.
 */
package com.selrivel.videosocialdownloader.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import com.selrivel.videosocialdownloader.activities.MainActivity

class HomeLayoutManager(activity: MainActivity?) : LinearLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
