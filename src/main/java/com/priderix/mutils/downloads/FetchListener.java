package com.priderix.mutils.downloads;

/** Told once how reading a video link ended; it may be called on a worker thread. */
public interface FetchListener {
    void onFetchedSuccess(StreamOtherInfo info);

    void onFetchedFail(String message);

    /** The site answered with its login page. */
    void requireLogin();
}
