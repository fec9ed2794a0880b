/*
 * Backs a two-page pager for the main activity: page 0 is home and page 1 is settings, each
 * created when the pager asks for it.
 */
package com.selrivel.videosocialdownloader.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.selrivel.videosocialdownloader.activities.MainActivity
import com.selrivel.videosocialdownloader.fragments.HomeFragment
import com.selrivel.videosocialdownloader.fragments.SettingsFragment

class Pager2Adapter(context: MainActivity): FragmentStateAdapter(context) {
    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 falls back to the home page.
        return when(position){
            0 -> HomeFragment.newInstance()
            1 -> SettingsFragment.newInstance()
            else -> HomeFragment.newInstance()
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
