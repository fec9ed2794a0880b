/*
 * Checks MainActivity's startup. With the local server's config, the home page should show the
 * YouTube tile and hide the banner, and the two-page pager and the bottom tabs should follow each
 * other in both directions. Back presses should return to the home page first, and it then takes
 * two more presses to finish. With no server reachable the app should use a stored config if one
 * exists, else a built-in default. Site tiles that have no browser should explain so in a dialog.
 */
package com.selrivel.videosocialdownloader;

import static com.selrivel.videosocialdownloader.TestSupport.home;
import static com.selrivel.videosocialdownloader.TestSupport.startMain;
import static com.selrivel.videosocialdownloader.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.priderix.mutils.AdsManager;
import com.priderix.mutils.ApplovinManager;
import com.priderix.mutils.Constants;
import com.selrivel.videosocialdownloader.activities.MainActivity;
import com.selrivel.videosocialdownloader.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithTheServersConfigAndKeepsPagerAndTabsInStep() throws Exception {
        TestSupport.useStandIn();
        MainActivity activity = startMain();
        HomeFragment home = home(activity);
        ViewPager2 pager = activity.findViewById(R.id.viewpager2);
        BottomNavigationView tabs = activity.findViewById(R.id.navigationView);

        // The pager holds exactly two pages, home at 0 and settings at 1.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.binding.rlYoutube.getVisibility());
        assertEquals(View.GONE, home.binding.banner.getVisibility());

        // Moving the pager selects the matching tab, and selecting a tab moves the pager, so both
        // directions are checked.
        pager.setCurrentItem(1, false);
        assertEquals(R.id.action_setting, tabs.getSelectedItemId());
        tabs.setSelectedItemId(R.id.action_home);
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(1, false);
        // Back on the settings page returns to home instead of leaving. On home, the first press
        // leaves the activity running and only the second one finishes it.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoServerUsesTheStoredConfigElseTheFakeOne() throws Exception {
        // useNoServer points the proxy at a port that was opened and then closed, so every HTTP
        // request fails. With nothing stored, the test expects the tile visible and is_premium 1.
        TestSupport.useNoServer();
        HomeFragment home = home(startMain());
        assertEquals(View.VISIBLE, home.binding.rlYoutube.getVisibility());
        assertEquals(1, AdsManager.getInstance().getClient().is_premium);

        // Stores a config holding only is_accept 0 under Constants.tag_data. The next start reads
        // it, hides the YouTube tile and leaves is_premium at 0.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(ApplovinManager.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putString(Constants.tag_data, "{\"is_accept\":0}").commit();
        home = home(startMain());
        assertEquals(View.GONE, home.binding.rlYoutube.getVisibility());
        assertEquals(0, AdsManager.getInstance().getClient().is_premium);
    }

    @Test
    public void tilesOfSitesWithNoBrowserSaySo() throws Exception {
        TestSupport.useNoServer();
        HomeFragment home = home(startMain());
        // Tiles and names are paired by index, so both arrays must stay in the same order.
        View[] tiles = {home.binding.rlDaily, home.binding.rlTiktok, home.binding.rlTwitter, home.binding.rlVimeo, home.binding.rlPinter};
        String[] names = {"Dailymotion", "Tiktok", "Twitter", "Vimeo", "Pinterest"};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog).contains(names[i] + " not support browse to download video."));
            // Dismissing before the next click keeps getLatestDialog pointing at the dialog of the
            // tile just clicked.
            dialog.dismiss();
        }
    }
}
