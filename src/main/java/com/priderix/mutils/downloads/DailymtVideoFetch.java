/*
 * Reads a Dailymotion page for streams, without sending cookies.
 */
package com.priderix.mutils.downloads;

public class DailymtVideoFetch {
    public static void getVideo(String link, FetchListener listener) {
        PageVideoReader.read(link, DownloadType.DAILYMOTION, false, listener);
    }
}
