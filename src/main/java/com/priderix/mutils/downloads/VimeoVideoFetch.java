/*
 * Fetches a Vimeo video's streams through the shared page reader.
 */
package com.priderix.mutils.downloads;

public class VimeoVideoFetch {
    public static void getVideo(String link, FetchListener listener) {
        PageVideoReader.read(link, DownloadType.VIMEO, false, listener);
    }
}
