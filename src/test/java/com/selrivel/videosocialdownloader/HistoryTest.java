/*
 * Checks the download-history screen against records written through ApiManager's shared instance
 * before the activity is built. When two entries exist, the test expects the list to show the
 * later timestamp first, whatever order the entries were added in. Each row should show a type
 * label, the link and the formatted date, and its copy button should put that row's link on the
 * clipboard. With nothing recorded, the screen should show a toast and leave the list empty.
 */
package com.selrivel.videosocialdownloader;

import static com.selrivel.videosocialdownloader.TestSupport.texts;
import static com.selrivel.videosocialdownloader.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.priderix.mutils.ApiManager;
import com.priderix.mutils.History;
import com.priderix.mutils.downloads.DownloadType;
import com.selrivel.videosocialdownloader.activities.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Test
    public void listsRecordedDownloadsNewestFirstAndCopiesALink() {
        Context app = RuntimeEnvironment.getApplication();
        History facebook = new History("http://www.facebook.com/v/1", DownloadType.FACEBOOK, 1_700_000_000_000L);
        // This entry's time is 100,000 ms (100 seconds) after the first one's, so it must appear
        // as row 0 even though it is added second.
        History youtube = new History("http://youtu.be/abc", DownloadType.YOUTUBE, 1_700_000_100_000L);
        ApiManager.getSharedInstance().addHistory(app, facebook);
        ApiManager.getSharedInstance().addHistory(app, youtube);

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows are not laid out at once; waitUntil idles the main looper in 50 ms steps for up to
        // 20 seconds until both rows exist.
        waitUntil("two rows", () -> list.getChildCount() == 2);
        // texts collects the visible, non-empty TextViews in layout order, so each row yields
        // exactly its label, its link and its date string.
        assertEquals(List.of("Youtube video", "http://youtu.be/abc", youtube.time.getDateString()), texts(list.getChildAt(0)));
        assertEquals(List.of("facebook video", "http://www.facebook.com/v/1", facebook.time.getDateString()), texts(list.getChildAt(1)));
        ImageView icon = list.getChildAt(1).findViewById(R.id.im_type);
        // getCreatedFromResId shows which drawable resource the row's type icon was made from,
        // tying the older row to its own icon.
        assertEquals(R.drawable.ic_facebook, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Clicking copy on row 1 must copy the older entry's link, not row 0's, so the click is
        // tied to its own row.
        list.getChildAt(1).findViewById(R.id.im_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.facebook.com/v/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void noDownloadsToastsNoRecords() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The toast appears asynchronously, so the looper is run until any toast text exists
        // before its wording is checked.
        waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
    }
}
