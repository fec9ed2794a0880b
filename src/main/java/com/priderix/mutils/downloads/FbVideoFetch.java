/*
 * Reads a Facebook page for streams, sending the WebView cookies for that link.
 */
package com.priderix.mutils.downloads;

public class FbVideoFetch {
    public static void getVideo(String link, FetchListener listener) {
        PageVideoReader.read(link, DownloadType.FACEBOOK, true, listener);
    }
}
