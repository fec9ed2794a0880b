package com.priderix.mutils.downloads;

import java.util.ArrayList;
import java.util.List;

/** What a video page offers: its title, thumbnail and streams. YouTube's hold HD at 0 and SD at 1. */
public class StreamOtherInfo {
    public String title_file;
    public String url_thumb;
    public String url_page;
    public DownloadType url_type;
    public List<Stream> urls_stream = new ArrayList<>();

    public enum Quality { HD, SD }

    public static class Stream {
        public final String url;
        public final String url_thumb;
        public final Quality quality;

        public Stream(String url, String url_thumb, Quality quality) {
            this.url = url;
            this.url_thumb = url_thumb;
            this.quality = quality;
        }
    }
}
