/*
 * Tests the in-app browsers for YouTube, Instagram and Facebook. Each is a web view whose video
 * leads to the download dialog. Robolectric's web view loads no real pages, so page loads and
 * resource callbacks are driven by hand through the shadow's WebViewClient. download and history
 * come from FetchTest, so a download from a browser must end in the same saved file and history
 * row as a typed link.
 */
package com.selrivel.videosocialdownloader;

import static com.selrivel.videosocialdownloader.FetchTest.download;
import static com.selrivel.videosocialdownloader.FetchTest.history;
import static com.selrivel.videosocialdownloader.TestSupport.home;
import static com.selrivel.videosocialdownloader.TestSupport.startMain;
import static com.selrivel.videosocialdownloader.TestSupport.texts;
import static com.selrivel.videosocialdownloader.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priderix.mutils.downloads.DownloadType;
import com.selrivel.videosocialdownloader.activities.FacebookActivity;
import com.selrivel.videosocialdownloader.activities.InstaActivity;
import com.selrivel.videosocialdownloader.activities.MainActivity;
import com.selrivel.videosocialdownloader.activities.YoutubeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.shandian.giga.ui.DownloadActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Before
    public void standIn() throws Exception {
        // Runs before each test so every fetch and download here goes to the test server.
        TestSupport.useStandIn();
    }

    @Test
    public void youtubeDownloadButtonShowsOnYoutubePagesAndOffersThePagesStreams() {
        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        WebView web = youtube.findViewById(R.id.webview);
        // The activity's own client; calling it directly plays the part of the page events the
        // shadow never fires.
        WebViewClient client = shadowOf(web).getWebViewClient();
        FloatingActionButton button = youtube.findViewById(R.id.fab_download);

        // A page outside YouTube, followed by a resource load, must leave the download button
        // hidden.
        web.loadUrl("http://example.com/");
        client.onLoadResource(web, "http://example.com/app.js");
        waitUntil("the button hidden", () -> button.getVisibility() != View.VISIBLE);
        // After a YouTube watch page loads any resource, the button must appear. waitUntil polls
        // because the check runs off the main thread.
        web.loadUrl("http://m.youtube.com/watch?v=yt1");
        client.onLoadResource(web, "http://m.youtube.com/app.js");
        waitUntil("the button shown", () -> button.getVisibility() == View.VISIBLE);

        // The click fetches the current page's streams and offers them in a quality list.
        button.performClick();
        waitUntil("the quality choice", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).contains("HD video & audio"));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is HD, the slot YouTube streams keep for HD, so the saved file's name starts with
        // the title and HD.
        choice.getListView().performItemClick(choice.getListView().getChildAt(0), 0, 0);
        assertTrue(download(youtube, "Video yt1 HD").getName().endsWith(".mp4"));

        // The folder menu item must open the download list screen.
        shadowOf(youtube).clickMenuItem(R.id.action_folder);
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(youtube).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instagramVideoButtonEndsInTheDownloadDialogAndOtherHostsAreRefused() {
        InstaActivity insta = Robolectric.buildActivity(InstaActivity.class).setup().get();
        WebView web = insta.findViewById(R.id.webview);
        // The Instagram browser opens on Instagram's login page.
        assertEquals("https://www.instagram.com/accounts/login/", shadowOf(web).getLastLoadedUrl());

        web.loadUrl("http://www.instagram.com/p/7/");
        // getData is given a media URL, as the page's video would report it. The download that
        // follows must be recorded as INSTA.
        insta.getData("http://www.instagram.com/media/7_hd.mp4");
        download(insta, "Instagram video");
        assertEquals(DownloadType.INSTA, history(insta).get(0).type);

        // A true return means the web view does not navigate to a host outside Instagram. A toast
        // says the URL is not supported.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.facebook.com/"));
        assertEquals("Not support this url!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookTileOpensTheFacebookBrowserWhichDownloadsFacebookVideosOnly() {
        MainActivity main = startMain();
        // The Facebook tile first shows a dialog, and the positive button of that dialog starts
        // FacebookActivity.
        home(main).binding.rlFacebook.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted main-thread work, so the started activity is recorded before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        // The toolbar title is the subclass's siteName.
        assertEquals("Facebook", ((Toolbar) facebook.findViewById(R.id.toolbar)).getTitle());
        WebView web = facebook.findViewById(R.id.webview);
        web.loadUrl("http://www.instagram.com/p/7/");
        // An Instagram page and video inside the Facebook browser must not reach the download
        // dialog.
        facebook.getData("http://www.instagram.com/media/7_hd.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        // Passes if no dialog ever appeared or the last one is already dismissed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        web.loadUrl("http://m.facebook.com/watch/?v=8");
        // The same steps on a Facebook page reach the dialog, save the file and record FACEBOOK.
        facebook.getData("http://m.facebook.com/media/8_hd.mp4");
        download(facebook, "Facebook video");
        assertEquals(DownloadType.FACEBOOK, history(facebook).get(0).type);
    }
}
