/*
 * Checks that each login screen loads a login page in a WebView and then finishes with RESULT_OK
 * only once its site's session cookie is present. The test calls the WebViewClient's
 * onPageFinished directly through the shadow instead of loading real pages.
 */
package com.selrivel.videosocialdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.selrivel.videosocialdownloader.activities.LoginFacebookActivity;
import com.selrivel.videosocialdownloader.activities.LoginInstaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static void assertFinishesOkOnceTheSessionCookieIsSet(Class<? extends Activity> screen, String site, String cookie) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The WebView is read as the first child of the content frame, so the screen must set it
        // directly as its content view.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/login"));

        // An unrelated cookie followed by a finished page must leave the activity running, showing
        // that the screen looks for one specific cookie rather than any cookie.
        CookieManager.getInstance().setCookie(site, "locale=en");
        shadowOf(web).getWebViewClient().onPageFinished(web, site);
        assertFalse(activity.isFinishing());

        // CookieManager is process-wide, so the earlier cookie stays set and the screen sees both
        // cookies; only the session cookie's arrival may finish it.
        CookieManager.getInstance().setCookie(site, cookie);
        shadowOf(web).getWebViewClient().onPageFinished(web, site);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void facebookAndInstagramLoginsFinishOkOnceTheirSessionCookieIsSet() {
        assertFinishesOkOnceTheSessionCookieIsSet(LoginFacebookActivity.class, "https://www.facebook.com/", "c_user=42");
        assertFinishesOkOnceTheSessionCookieIsSet(LoginInstaActivity.class, "https://www.instagram.com/", "sessionid=42");
    }
}
