/*
 * Fetches a Pinterest video's streams through the shared page reader.
 */
package com.priderix.mutils.downloads;

public class PinterestVideoFetch {
    public static void getVideo(String link, FetchListener listener) {
        PageVideoReader.read(link, DownloadType.PINTEREST, false, listener);
    }
}
