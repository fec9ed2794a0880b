package com.priderix.mutils;

import com.priderix.mutils.downloads.DownloadType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One recorded download: the page it came from, its site and when it was saved. */
public class History {
    public final String url;
    public final DownloadType type;
    public final Time time;

    public History(String url, DownloadType type, long millis) {
        this.url = url;
        this.type = type;
        this.time = new Time(millis);
    }

    public static class Time {
        public final long millis;

        Time(long millis) {
            this.millis = millis;
        }

        public String getDateString() {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date(millis));
        }
    }
}
