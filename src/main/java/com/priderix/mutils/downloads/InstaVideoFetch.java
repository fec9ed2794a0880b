/*
 * Reads an Instagram page for streams, sending the WebView cookies for that link.
 */
package com.priderix.mutils.downloads;

public class InstaVideoFetch {
    public static void getVideo(String link, FetchListener listener) {
        PageVideoReader.read(link, DownloadType.INSTA, true, listener);
    }
}
