/*
 * Fetches a page with HttpURLConnection on a shared cached thread pool and scrapes video links
 * from it with regular expressions. read picks the scraper by type, youtubeInfo for YOUTUBE and
 * openGraphInfo for everything else, then stamps the type and page link onto the result. Every
 * outcome ends in a call to requireLogin, onFetchedFail or onFetchedSuccess, made on the pool
 * thread. readText also serves ApiManager for the config body.
 */
package com.priderix.mutils.downloads;

import android.webkit.CookieManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a video page off the main thread and tells its listener once: the streams, title and
 * thumbnail from the page's Open Graph meta tags, or for YouTube its player's HD and SD formats.
 */
public final class PageVideoReader {
    /**
     * The cached pool creates threads as needed and reuses idle ones, so concurrent reads do not
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Matches one whole meta tag from its opening bracket to the first closing bracket.
     */
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Only double-quoted values are captured; names may contain colons and hyphens.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([a-zA-Z:-]+)\\s*=\\s*\"([^\"]*)\"");
    /**
     * Takes the first run of digits in a label, for example 720 from "720p60".
     */
    private static final Pattern LABEL_HEIGHT = Pattern.compile("(\\d+)");

    private PageVideoReader() {
    }

    /** withCookies: the site needs a login, so its cookies go along and its login page is told apart. */
    public static void read(String link, DownloadType type, boolean withCookies, FetchListener listener) {
        EXECUTOR.execute(() -> {
            StreamOtherInfo info;
            try {
                // A malformed link throws MalformedURLException, an IOException, and is reported
                // through onFetchedFail.
                HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (withCookies) {
                    // Cookies come from the WebView cookie store for this link, so a login done in
                    // a WebView is reused.
                    String cookies = CookieManager.getInstance().getCookie(link);
                    if (cookies != null) {
                        connection.setRequestProperty("Cookie", cookies);
                    }
                }
                // getResponseCode sends the request and follows redirects, and getURL then gives
                // the final address, which is how a redirect to a login page is spotted.
                int code = connection.getResponseCode();
                // This check comes before the status check because a login page can itself answer
                // 200.
                if (withCookies && connection.getURL().getPath().contains("/login")) {
                    listener.requireLogin();
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    listener.onFetchedFail("Can not read the page: HTTP " + code);
                    return;
                }
                String page = readText(connection.getInputStream());
                // The YouTube path can throw JSONException on the embedded player data; all
                // failures share one message prefix.
                info = type == DownloadType.YOUTUBE ? youtubeInfo(page) : openGraphInfo(page);
            } catch (IOException | RuntimeException | JSONException e) {
                listener.onFetchedFail("Can not read the page: " + e.getMessage());
                return;
            }
            // youtubeInfo returns null when it finds no player data or no format with a url; that
            // and an empty stream list give the same no-video result.
            if (info == null || info.urls_stream.isEmpty()) {
                listener.onFetchedFail("No video found on this page!");
                return;
            }
            // Set here rather than in the scrapers, so both paths carry the type and the link as
            // passed in, not a redirect target.
            info.url_type = type;
            info.url_page = link;
            listener.onFetchedSuccess(info);
        });
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readText(InputStream in) throws IOException {
        // Closes the passed stream even when reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps multi-byte UTF-8 characters that are split across
            // reads intact.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** Each og:video (or og:video:url) is a stream; a following og:video:height of 720 or more makes it HD. */
    static StreamOtherInfo openGraphInfo(String page) {
        // video holds the latest link whose height has not yet been seen. Example: og:video A,
        // og:video:height 1080, og:video B, then the end of the page give A as HD (1080 >= 720)
        // and B as SD, since a link without a height is flushed as SD when the next link or the
        // end arrives.
        StreamOtherInfo info = new StreamOtherInfo();
        String video = null;
        Matcher meta = META.matcher(page);
        while (meta.find()) {
            Map<String, String> attributes = attributes(meta.group());
            // Open Graph uses property, but some pages use name; property wins when both are
            // present.
            String property = attributes.containsKey("property") ? attributes.get("property") : attributes.get("name");
            String content = attributes.get("content");
            if (property == null || content == null) {
                continue;
            }
            // Later og:title or og:image tags overwrite earlier ones, so the last on the page is
            // kept.
            switch (property) {
                case "og:title":
                    info.title_file = content;
                    break;
                case "og:image":
                    info.url_thumb = content;
                    break;
                case "og:video":
                case "og:video:url":
                case "og:video:secure_url":
                    if (video != null) {
                        addStream(info, video, StreamOtherInfo.Quality.SD);
                    }
                    video = content;
                    break;
                case "og:video:height":
                    if (video != null) {
                        addStream(info, video, height(content) >= 720 ? StreamOtherInfo.Quality.HD : StreamOtherInfo.Quality.SD);
                        // Clearing it makes further height tags without a new link do nothing.
                        video = null;
                    }
                    break;
                default:
                    break;
            }
        }
        if (video != null) {
            addStream(info, video, StreamOtherInfo.Quality.SD);
        }
        return info;
    }

    private static void addStream(StreamOtherInfo info, String url, StreamOtherInfo.Quality quality) {
        // A link already listed keeps the quality it was first added with: og:video A,
        // og:video:secure_url A, height 1080 give one SD stream, because A is flushed as SD before
        // its height arrives.
        for (StreamOtherInfo.Stream stream : info.urls_stream) {
            if (stream.url.equals(url)) {
                return;
            }
        }
        // Each stream copies the thumbnail known at that moment; an og:image placed after the
        // video tags does not reach it.
        info.urls_stream.add(new StreamOtherInfo.Stream(url, info.url_thumb, quality));
    }

    /** The highest of the player's formats is HD at 0, the lowest SD at 1 (the same one when there is one). */
    static StreamOtherInfo youtubeInfo(String page) throws JSONException {
        // The Open Graph pass supplies the title and thumbnail; its streams are discarded because
        // the player data replaces them.
        StreamOtherInfo info = openGraphInfo(page);
        info.urls_stream.clear();
        // Finds the first brace after the marker text; a page without the marker returns null,
        // which read reports as no video.
        int start = page.indexOf("ytInitialPlayerResponse");
        start = start < 0 ? -1 : page.indexOf('{', start);
        if (start < 0) {
            return null;
        }
        // jsonEnd cuts the object out of the surrounding script; a missing streamingData or
        // formats key throws JSONException.
        JSONObject player = new JSONObject(page.substring(start, jsonEnd(page, start)));
        JSONArray formats = player.getJSONObject("streamingData").getJSONArray("formats");
        JSONObject best = null;
        JSONObject least = null;
        for (int i = 0; i < formats.length(); i++) {
            JSONObject format = formats.getJSONObject(i);
            // Formats without a direct url field are skipped.
            if (!format.has("url")) {
                continue;
            }
            int height = height(format.optString("qualityLabel"));
            // Strict comparisons keep the first format among equal heights, and labels without
            // digits count as 0. Example: 360p and 720p give best 720p as HD and least 360p as SD;
            // a single format becomes both.
            if (best == null || height > height(best.optString("qualityLabel"))) {
                best = format;
            }
            if (least == null || height < height(least.optString("qualityLabel"))) {
                least = format;
            }
        }
        if (best == null) {
            return null;
        }
        // The Open Graph title is preferred; videoDetails.title is the fallback, and null when
        // that is absent.
        if (info.title_file == null) {
            info.title_file = player.optJSONObject("videoDetails") == null ? null
                    : player.getJSONObject("videoDetails").optString("title", null);
        }
        info.urls_stream.add(new StreamOtherInfo.Stream(best.getString("url"), info.url_thumb, StreamOtherInfo.Quality.HD));
        info.urls_stream.add(new StreamOtherInfo.Stream(least.getString("url"), info.url_thumb, StreamOtherInfo.Quality.SD));
        return info;
    }

    /** The index after the JSON object that opens at start, strings and escapes skipped. */
    private static int jsonEnd(String text, int start) {
        // Counts braces outside strings, and a backslash skips the next character, so an escaped
        // quote does not end a string. Example: for {"a":"}"} the brace inside the string is
        // ignored and the result is the index just past the last brace. With no matching close it
        // returns the text length, and the JSON parse then fails.
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i + 1;
            }
        }
        return text.length();
    }

    private static int height(String label) {
        Matcher digits = LABEL_HEIGHT.matcher(label == null ? "" : label);
        // Labels without digits, null included, give 0.
        return digits.find() ? Integer.parseInt(digits.group(1)) : 0;
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> attributes = new HashMap<>();
        Matcher attribute = ATTRIBUTE.matcher(tag);
        while (attribute.find()) {
            // Names are lower-cased so Property and property match; a repeated name keeps its last
            // value.
            attributes.put(attribute.group(1).toLowerCase(), unescape(attribute.group(2)));
        }
        return attributes;
    }

    private static String unescape(String text) {
        // &amp; is replaced last, so text such as &amp;lt; becomes &lt; rather than <.
        return text.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }
}
