/*
 * Static helpers: debug logging gated by ApplovinManager.DEBUG, a premium check over stored
 * preference flags, and mapping a link's host to a DownloadType.
 */
package com.priderix.mutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.priderix.mutils.downloads.DownloadType;

import java.net.URI;
import java.util.Locale;

public class Utils {
    /**
     * Row i lists the domains for SITE_TYPES[i], so the two arrays must keep the same length and
     * order.
     */
    private static final String[][] SITE_HOSTS = {
            {"facebook.com", "fb.watch"},
            {"instagram.com"},
            {"tiktok.com"},
            {"youtube.com", "youtu.be"},
            {"twitter.com", "x.com"},
            {"vimeo.com"},
            {"dailymotion.com", "dai.ly"},
            {"pinterest.com", "pin.it"},
    };
    private static final DownloadType[] SITE_TYPES = {DownloadType.FACEBOOK, DownloadType.INSTA,
            DownloadType.TIKTOK, DownloadType.YOUTUBE, DownloadType.TWITTER, DownloadType.VIMEO,
            DownloadType.DAILYMOTION, DownloadType.PINTEREST};

    public static void logDebug(Class<?> source, String message) {
        if (ApplovinManager.DEBUG) {
            Log.d(Constants.log_tag, source.getSimpleName() + ": " + message);
        }
    }

    /** True when a premium purchase is stored: the flags that ApplovinManager reads. */
    public static boolean isPurchasedPremiumVersion(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(ApplovinManager.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Any one flag suffices: the presence of premium or remove_ads with any value, or no_ads
        // or full_version stored as the int 1.
        return preferences.contains("premium") || preferences.contains("remove_ads")
                || preferences.getInt("no_ads", 0) == 1 || preferences.getInt("full_version", 0) == 1;
    }

    /** The site of a link, told from its host or a parent domain of it; UNKNOWN for anything else. */
    public static DownloadType getDownloadType(String link) {
        if (link == null) {
            return DownloadType.UNKNOWN;
        }
        String text = link.trim();
        if (!text.contains("://")) {
            text = "http://" + text;
        }
        String host;
        try {
            // Characters URI rejects, such as spaces, raise URISyntaxException, which maps to
            // UNKNOWN.
            host = new URI(text).getHost();
        } catch (Exception e) {
            return DownloadType.UNKNOWN;
        }
        if (host == null) {
            return DownloadType.UNKNOWN;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (int i = 0; i < SITE_HOSTS.length; i++) {
            for (String domain : SITE_HOSTS[i]) {
                // Matching the whole host or a dot-prefixed suffix accepts any subdomain, while a
                // longer name that merely ends with the same letters does not match.
                if (host.equals(domain) || host.endsWith("." + domain)) {
                    return SITE_TYPES[i];
                }
            }
        }
        return DownloadType.UNKNOWN;
    }
}
