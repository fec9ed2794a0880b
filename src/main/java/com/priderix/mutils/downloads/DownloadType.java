/*
 * Sites a link can belong to; UNKNOWN covers unmatched or missing links.
 */
package com.priderix.mutils.downloads;

public enum DownloadType {
    ALL, FACEBOOK, TIKTOK, INSTA, YOUTUBE, TWITTER, VIMEO, DAILYMOTION, PINTEREST, UNKNOWN
}
