/*
 * Checks three rules of the shared utilities: how a link's host maps to a download type, when
 * premium counts as bought, and how the stored config is read back. The tests run under
 * Robolectric, so SharedPreferences and the application context behave for real. The field below
 * opens the same preference file that the premium check and the offline config read. Writing to it
 * therefore steers both.
 */
package com.priderix.mutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.priderix.mutils.downloads.DownloadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * A private-mode preference file named by the ad manager's constant. Edits use commit, so each
     * one is written before the next assertion runs.
     */
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences(ApplovinManager.PREFERENCE_NAME, Context.MODE_PRIVATE);

    @Test
    public void downloadTypeIsToldFromTheHostAndItsParentDomains() {
        // Each pair is a link and the expected enum name. Matching is on the host and its parent
        // domains, case-insensitive, and a bare host without a scheme still matches. Look-alike
        // hosts, a domain that appears only in the query string, text that is not a link, empty
        // and null all give UNKNOWN.
        String[][] cases = {
                {"https://www.facebook.com/watch/?v=1", "FACEBOOK"}, {"https://fb.watch/abc", "FACEBOOK"},
                {"HTTPS://M.FACEBOOK.COM/x", "FACEBOOK"}, {"instagram.com/p/1", "INSTA"},
                {"https://vt.tiktok.com/1", "TIKTOK"}, {"https://youtu.be/abc", "YOUTUBE"},
                {"https://m.youtube.com/watch?v=1", "YOUTUBE"}, {"https://x.com/a/status/1", "TWITTER"},
                {"https://mobile.twitter.com/a", "TWITTER"}, {"https://vimeo.com/1", "VIMEO"},
                {"https://dai.ly/x1", "DAILYMOTION"}, {"https://www.dailymotion.com/video/x1", "DAILYMOTION"},
                {"https://pin.it/1", "PINTEREST"}, {"https://www.pinterest.com/pin/1", "PINTEREST"},
                {"https://notfacebook.com/x", "UNKNOWN"}, {"https://facebook.com.evil.net/x", "UNKNOWN"},
                {"https://example.com/?u=youtube.com", "UNKNOWN"}, {"not a link", "UNKNOWN"}, {"", "UNKNOWN"}, {null, "UNKNOWN"},
        };
        for (String[] c : cases) {
            // The link is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], DownloadType.valueOf(c[1]), Utils.getDownloadType(c[0]));
        }
    }

    @Test
    public void premiumIsPurchasedOnlyWhenAPurchaseFlagIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(Utils.isPurchasedPremiumVersion(context));
        // A null context counts as not purchased rather than throwing.
        assertFalse(Utils.isPurchasedPremiumVersion(null));
        // Only the value 1 counts: no_ads at 0 and full_version at 2 leave premium off.
        preferences.edit().putInt("no_ads", 0).putInt("full_version", 2).commit();
        assertFalse(Utils.isPurchasedPremiumVersion(context));
        String[] flags = {"premium", "remove_ads", "no_ads", "full_version"};
        for (String flag : flags) {
            // Clearing first means each flag is tested alone, with no leftover from the earlier
            // cases.
            preferences.edit().clear().putInt(flag, 1).commit();
            assertTrue(flag, Utils.isPurchasedPremiumVersion(context));
        }
        // A stored flag and no config: no ads load, and nothing throws.
        new ApplovinManager(RuntimeEnvironment.getApplication()).loadAds(Robolectric.buildActivity(Activity.class).get(), null);
    }

    @Test
    public void offlineConfigIsTheStoredOneElseAFreshOne() {
        ApiManager api = ApiManager.getSharedInstance();
        // With nothing stored, the result is a fresh config whose is_accept is 0.
        assertEquals(0, api.loadOffineConfig(preferences).is_accept);
        preferences.edit().putString(Constants.tag_data, "{not json").commit();
        // Unparseable JSON falls back to the same fresh config instead of throwing.
        assertEquals(0, api.loadOffineConfig(preferences).is_accept);

        // Known keys fill fields of the same name. The extra key unknown is ignored, and the JSON
        // array becomes a String array.
        preferences.edit().putString(Constants.tag_data, "{\"is_accept\":1,\"id_full_ad\":\"unit\",\"new_noti\":true,"
                + "\"notices\":[\"a\",\"b\"],\"unknown\":3}").commit();
        ClientConfig config = api.loadOffineConfig(preferences);
        assertEquals(1, config.is_accept);
        assertEquals("unit", config.id_full_ad);
        assertTrue(config.new_noti);
        assertArrayEquals(new String[]{"a", "b"}, config.notices);
    }
}
