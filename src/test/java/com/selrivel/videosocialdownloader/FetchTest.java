/*
 * End-to-end tests of the home screen against the test server. A typed or pasted link starts a
 * fetch, and the result list shows one row per stream with a title, a quality and a Download text.
 * A row's Download goes through the download dialog to a saved file and a history entry. A fresh
 * MainActivity and HomeFragment are built before each test. The static helpers download and
 * history are shared with BrowseTest, and both block by polling with waitUntil instead of sleeping
 * for a fixed time.
 */
package com.selrivel.videosocialdownloader;

import static com.selrivel.videosocialdownloader.TestSupport.awaitRows;
import static com.selrivel.videosocialdownloader.TestSupport.home;
import static com.selrivel.videosocialdownloader.TestSupport.startMain;
import static com.selrivel.videosocialdownloader.TestSupport.texts;
import static com.selrivel.videosocialdownloader.TestSupport.typeLink;
import static com.selrivel.videosocialdownloader.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.priderix.mutils.ApiManager;
import com.priderix.mutils.Constants;
import com.priderix.mutils.History;
import com.priderix.mutils.downloads.DownloadType;
import com.selrivel.videosocialdownloader.activities.LoginFacebookActivity;
import com.selrivel.videosocialdownloader.activities.LoginInstaActivity;
import com.selrivel.videosocialdownloader.activities.MainActivity;
import com.selrivel.videosocialdownloader.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import us.shandian.giga.ui.DownloadActivity;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void start() throws Exception {
        // Must run before the activity starts, so that even its first fetch goes to the test
        // server.
        TestSupport.useStandIn();
        activity = startMain();
        home = home(activity);
    }

    @Test
    public void typedLinkShowsTitleAndQualityRows() {
        // A Vimeo link gives HD then SD streams. Each row contributes three texts, so two rows
        // make six.
        typeLink(home, "http://vimeo.com/cats/42");
        List<String> rows = awaitRows(home);
        assertEquals(List.of("Video 42", "HD", "Download", "Video 42", "SD", "Download"), rows);
        assertEquals(View.VISIBLE, home.binding.llResult.getVisibility());
        assertEquals(View.GONE, home.binding.progressBar.getVisibility());
        // After a fetch the field must still be single-line text with the URI variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, home.binding.etPaste.getInputType());
    }

    @Test
    public void pastedLinkIsShownAndFetched() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the link before the paste button is pressed. The press copies it
        // into the field and starts the fetch without any typing.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "http://x.com/someone/status/77"));
        home.binding.btnPaste.performClick();
        assertEquals("http://x.com/someone/status/77", home.binding.etPaste.getText().toString());
        assertEquals("Video 77", awaitRows(home).get(0));
    }

    @Test
    public void youtubeLinkOffersHdAndSdAndARowDownloadSavesItsStreamAndHistory() throws Exception {
        typeLink(home, "http://www.youtube.com/watch?v=abc");
        // YouTube rows carry the video-and-audio labels instead of plain HD and SD.
        assertEquals(List.of("Video abc", "HD video & audio", "Download", "Video abc", "SD video & audio", "Download"),
                awaitRows(home));

        // Child 1 is the SD row, so the saved name must start with the title and SD.
        home.binding.recycleView.getChildAt(1).findViewById(R.id.tv_download).performClick();
        File saved = download(activity, "Video abc SD.mp4");
        // The saved bytes must equal what the server returns for the SD stream URL. That proves
        // the SD stream was downloaded, not the HD one.
        try (InputStream served = new URL("http://www.youtube.com/media/abc_sd.mp4").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        List<History> history = history(activity);
        // History keeps the typed page link, not the stream URL.
        assertEquals("http://www.youtube.com/watch?v=abc", history.get(0).url);
        assertEquals(DownloadType.YOUTUBE, history.get(0).type);
    }

    @Test
    public void otherSiteRowDownloadSavesThatRowsStreamIntoTheDownloadFolder() throws Exception {
        typeLink(home, "http://www.dailymotion.com/video/x9");
        awaitRows(home);
        // Child 0 is the HD row, so the saved file name ends in HD.
        home.binding.recycleView.getChildAt(0).findViewById(R.id.tv_download).performClick();
        File saved = download(activity, "Video x9 HD.mp4");
        // The served body starts with text naming its media path, so this prefix shows which
        // stream was written.
        assertTrue(new String(Files.readAllBytes(saved.toPath())).startsWith("stand-in media x9_hd.mp4"));
        assertEquals(DownloadType.DAILYMOTION, history(activity).get(0).type);

        DownloadActivity folder = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // The folder screen lists each file as its name, two spaces, and its size in bytes in
        // parentheses.
        assertTrue(texts(folder.getWindow().getDecorView()).contains("Video x9 HD.mp4  (" + saved.length() + " bytes)"));
    }

    @Test
    public void loginPageOpensTheSitesSheetAndASuccessfulLoginFetchesTheLinkAgain() {
        // This Instagram link's fetch ends in the rounded login sheet instead of result rows.
        typeLink(home, "http://www.instagram.com/p/55/");
        waitUntil("the login sheet", () -> ShadowDialog.getLatestDialog() instanceof RoundedBottomSheetDialog);
        // The sheet's text names the site the link belongs to.
        assertTrue(String.join(" ", texts(ShadowDialog.getLatestDialog())).contains("official Instagram page"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login).performClick();
        assertEquals(LoginInstaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A Facebook link opens the same sheet with the Facebook wording. The wait also requires
        // it to be showing, since the Instagram sheet is still the latest dialog until then.
        typeLink(home, "http://www.facebook.com/someone/videos/99");
        waitUntil("the login sheet", () -> ShadowDialog.getLatestDialog().isShowing()
                && String.join(" ", texts(ShadowDialog.getLatestDialog())).contains("official Facebook page"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login).performClick();
        // Peek instead of get, because this intent is needed below to deliver the result back.
        Intent login = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(LoginFacebookActivity.class.getName(), login.getComponent().getClassName());

        // c_user is the cookie LoginFacebookActivity finishes on, so it must be set before the
        // result arrives.
        CookieManager.getInstance().setCookie("http://www.facebook.com/", "c_user=1000");
        // RESULT_OK for the login intent makes the home screen fetch the Facebook link again, and
        // this time it yields rows.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("Video 99", awaitRows(home).get(0));
    }

    @Test
    public void failedAndInvalidLinksToastAndGiveTheFieldBack() {
        // A Vimeo link with no video path fails inside the fetch. The toast reports it, and the
        // paste button and field come back for another try.
        typeLink(home, "http://vimeo.com/");
        waitUntil("the failure", () -> home.binding.progressBar.getVisibility() == View.GONE);
        assertEquals("No video found on this page!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.binding.btnPaste.getVisibility());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, home.binding.etPaste.getInputType());

        // A host that matches no site is refused before any fetch. The toast is already there and
        // the progress bar stays hidden, so no wait is needed.
        typeLink(home, "http://example.com/video/1");
        assertEquals("Invalid url, can not extract data!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.binding.progressBar.getVisibility());
    }

    /** Presses Download in the download dialog and waits for the file, named from its start, in the download folder. */
    static File download(Activity activity, String name) {
        // Waits until the latest dialog shows the Download video text, then presses its positive
        // button.
        waitUntil("the download dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).contains("Download video"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The Saved toast marks the end of the download. Waiting for it keeps listFiles below from
        // running before the file exists.
        waitUntil("the download of " + name, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Saved"));
        // Looks in the video folder under the app's external files directory. The match is by
        // prefix because the saved name adds to the given start, for example the .mp4 extension.
        File[] files = new File(activity.getExternalFilesDir(null), Constants.VIDEO_AUDIO_PATH)
                .listFiles((folder, file) -> file.startsWith(name));
        // Exactly one file must start with the name, so a leftover or duplicate file fails the
        // test.
        assertEquals(1, files.length);
        return files[0];
    }

    /**
     * Reads history through ApiManager's callback and blocks until the callback fires.
     */
    static List<History> history(Context context) {
        // Carries the callback's list out of the lambda, which may run on another thread. A null
        // value means not yet called.
        AtomicReference<List<History>> result = new AtomicReference<>();
        ApiManager.getSharedInstance().getHistory(context, historyResult -> result.set(historyResult.history));
        waitUntil("the history", () -> result.get() != null);
        // Copied, so each caller gets a list of its own to read or change.
        return new ArrayList<>(result.get());
    }
}
