/*
 * Fetches a Twitter or X video's streams through the shared page reader.
 */
package com.priderix.mutils.downloads;

public class TwitterVideoFetch {
    public static void getVideo(String link, FetchListener listener) {
        PageVideoReader.read(link, DownloadType.TWITTER, false, listener);
    }
}
