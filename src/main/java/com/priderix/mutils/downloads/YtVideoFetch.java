/*
 * Fetches a YouTube video's streams through the shared page reader, which passes results to the
 * listener.
 */
package com.priderix.mutils.downloads;

import android.content.Context;

public class YtVideoFetch {
    public static void getVideo(Context context, String link, FetchListener listener) {
        PageVideoReader.read(link, DownloadType.YOUTUBE, false, listener);
    }
}
