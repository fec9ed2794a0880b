/*
 * Checks MainActivity's settings page, which is the pager's second page. It covers the six-cell
 * grid and what each cell opens, the premium purchase flow, and the notifications screen filled
 * from the loaded config. Every test calls useStandIn first, so the app's HTTP goes through the
 * local proxy server started in TestSupport. The purchase test flips BillingStandIn's static paid
 * answer and resets it in a finally block, so later tests again see an unpaid store.
 */
package com.selrivel.videosocialdownloader;

import static com.selrivel.videosocialdownloader.TestSupport.home;
import static com.selrivel.videosocialdownloader.TestSupport.startMain;
import static com.selrivel.videosocialdownloader.TestSupport.texts;
import static com.selrivel.videosocialdownloader.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.priderix.mutils.AdsManager;
import com.priderix.mutils.ApplovinManager;
import com.priderix.mutils.NotificationActivity;
import com.priderix.mutils.Utils;
import com.selrivel.videosocialdownloader.activities.HistoryActivity;
import com.selrivel.videosocialdownloader.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import playstore.billing.BillingStandIn;
import us.shandian.giga.ui.DownloadActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The page switch is done without animation. The grid only exists once that page's fragment
     * has a view, hence the null check before counting its six cells.
     */
    private static GridView settings(MainActivity activity) {
        ((ViewPager2) activity.findViewById(R.id.viewpager2)).setCurrentItem(1, false);
        waitUntil("the settings grid", () -> activity.findViewById(R.id.gridview) != null
                && ((GridView) activity.findViewById(R.id.gridview)).getChildCount() == 6);
        return activity.findViewById(R.id.gridview);
    }

    /**
     * Passing the child at the same index works only while all six cells are on screen; the item
     * id argument is 0.
     */
    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    @Test
    public void eachCellOpensWhatItNames() throws Exception {
        TestSupport.useStandIn();
        MainActivity activity = startMain();
        GridView grid = settings(activity);
        assertEquals(List.of("Download Folder", "History", "Buy Premium Version", "Notification", "How To Use", "Share App"),
                texts(grid));
        // A cell handed back for another position shows that position's title.
        assertEquals(List.of("History"), texts(grid.getAdapter().getView(1, grid.getChildAt(0), grid)));
        // The version label is read from the same activity, not from the grid.
        assertEquals("Version 2.3", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        // The array is indexed by grid position. Slot 2 is null because that cell opens a dialog
        // rather than an activity, and the loop below only reads positions 0, 1 and 3.
        Class<?>[] screens = {DownloadActivity.class, HistoryActivity.class, null, NotificationActivity.class};
        for (int position : new int[]{0, 1, 3}) {
            click(grid, position);
            // getNextStartedActivity removes the intent it returns, so each pass checks the intent
            // from its own click.
            assertEquals(screens[position].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        click(grid, 2);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Buy Premium Version"));
        // Each dialog is dismissed before the next click, so getLatestDialog afterwards refers to
        // the new dialog.
        ShadowDialog.getLatestDialog().dismiss();
        click(grid, 4);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("How to download video?"));
        ShadowDialog.getLatestDialog().dismiss();
        click(grid, 5);
        // The share cell starts a chooser whose wrapped intent carries the app's store link, built
        // from the package name, as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.selrivel.videosocialdownloader",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void premiumStaysUnpaidUntilTheStoreAnswersPaidThenAdsGoOff() throws Exception {
        TestSupport.useStandIn();
        MainActivity activity = startMain();
        // By default the store answers unpaid. Pressing the positive button should therefore end
        // with the failure toast, premium not recorded, and the ad client's is_premium still 0.
        activity.showPurchaseDialog(false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the store's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.isPurchasedPremiumVersion(activity));
        assertEquals(0, AdsManager.getInstance().getClient().is_premium);

        // Switches the store to answer paid. The try/finally ensures the switch is undone even if
        // the wait times out.
        BillingStandIn.answerPaidForTest(true);
        try {
            activity.showPurchaseDialog(false);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitUntil("the purchase", () -> Utils.isPurchasedPremiumVersion(activity));
        } finally {
            BillingStandIn.answerPaidForTest(false);
        }
        // A fresh MainActivity checks what a restart sees after the purchase: is_premium 1, the
        // banner hidden, cell 2 renamed, and the dialog stating premium instead of offering it.
        MainActivity again = startMain();
        assertEquals(1, AdsManager.getInstance().getClient().is_premium);
        assertEquals(View.GONE, home(again).binding.banner.getVisibility());
        assertEquals("Premium Version", texts(settings(again)).get(2));
        again.showPurchaseDialog(false);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("You have the premium version: no ads."));
    }

    @Test
    public void notificationScreenShowsTheConfigsNotices() throws Exception {
        TestSupport.useStandIn();
        // The main activity is started first so the config, with its notices, is loaded before the
        // notifications screen reads it.
        startMain();
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        List<String> shown = texts(notices.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Premium removes all ads."));

        TestSupport.useNoServer();
        // The config saved by the first start is wiped, so that with no server reachable there is
        // no stored config that could still supply notices.
        notices.getSharedPreferences(ApplovinManager.PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        startMain();
        notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertTrue(texts(notices.getWindow().getDecorView()).contains("No notifications"));
    }
}
