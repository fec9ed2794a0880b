/*
 * Holds shared static defaults: two delay values, a config data tag, a log tag and a download
 * folder name.
 */
package com.priderix.mutils;

public class Constants {
    public static long DELAY_FULL_ADS = 1200;
    public static long DELAY_OPEN_ADS = 1000;
    public static String tag_data = "clientConfig";
    public static String log_tag = "adsdk";
    public static String VIDEO_AUDIO_PATH = "VIDEO_DOWNLOAD";
}
