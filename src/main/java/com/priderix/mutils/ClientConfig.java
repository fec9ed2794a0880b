package com.priderix.mutils;

/**
 * The client config that the config server sends as JSON; each public field is read from the key
 * of the same name.
 */
public class ClientConfig {
    public int is_accept;
    public int is_premium;
    public int is_noti;
    public int delay_show_full;
    public int delay_show_reward;
    public int total_full_admob;
    public int total_reward_admob;
    public int percent_reward;
    public String id_full_ad;
    public String id_reward_ad;
    public String id_banner_ad;
    public boolean new_noti;
    /** The newest version code of the app; a larger one than the installed app's asks for an update. */
    public int version_code;
    public String[] notices;
}
