/*
 * Turns JSON into ClientConfig objects and keeps a JSON array of downloads in private shared
 * preferences. Config text comes either from the server through fetchConfigJson or from
 * preferences through loadOffineConfig, and both paths end in parseConfig, which fills the fields
 * by reflection. History writes append to the stored array and reads walk it backwards; both are
 * synchronized on the one instance, so a read does not interleave with an append.
 */
package com.priderix.mutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.priderix.mutils.downloads.DownloadType;
import com.priderix.mutils.downloads.PageVideoReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The client config from the config server or its stored copy, and the download history. */
public class ApiManager {
    private static final ApiManager INSTANCE = new ApiManager();
    private static final String HISTORY_PREFERENCES = "download_history";
    private static final String HISTORY_KEY = "history";

    public static ApiManager getSharedInstance() {
        return INSTANCE;
    }

    /** The config stored under Constants.tag_data, or a fresh one when none (or none readable) is stored. */
    public ClientConfig loadOffineConfig(SharedPreferences sharedPreferences) {
        String stored = sharedPreferences.getString(Constants.tag_data, null);
        if (stored != null) {
            try {
                return parseConfig(stored);
            } catch (JSONException e) {
                Utils.logDebug(ApiManager.class, "stored config unreadable: " + e.getMessage());
            }
        }
        // A default ClientConfig has ints 0, booleans false and references null, so is_accept 0
        // leaves ads off downstream.
        return new ClientConfig();
    }

    /** Blocks: reads the config server's answer, which must parse as a config. */
    String fetchConfigJson(String configUrl) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(configUrl).openConnection();
        // Ten-second connect and read limits keep the calling worker thread from hanging on an
        // unreachable server.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // getResponseCode sends the request; any status other than 200 becomes an IOException.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("config server answered " + connection.getResponseCode());
        }
        String json = PageVideoReader.readText(connection.getInputStream());
        // Parsing here only validates: malformed text throws JSONException before the raw string
        // is handed back for storing.
        parseConfig(json);
        return json;
    }

    /**
     * Walks ClientConfig's public fields and copies each from the same-named key when it is
     * present and not null; absent keys keep the Java default. Only int, boolean, String and
     * String[] fields are filled. A value of the wrong kind, for example is_accept as "yes", makes
     * getInt throw and fails the whole parse.
     */
    ClientConfig parseConfig(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ClientConfig config = new ClientConfig();
        for (Field field : ClientConfig.class.getFields()) {
            String name = field.getName();
            if (!object.has(name) || object.isNull(name)) {
                continue;
            }
            try {
                if (field.getType() == int.class) {
                    field.setInt(config, object.getInt(name));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(config, object.getBoolean(name));
                } else if (field.getType() == String.class) {
                    field.set(config, object.getString(name));
                } else if (field.getType() == String[].class) {
                    JSONArray array = object.getJSONArray(name);
                    String[] values = new String[array.length()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = array.getString(i);
                    }
                    field.set(config, values);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }

    /** Called back on a worker thread with the recorded downloads, newest first. */
    public void getHistory(Context context, HistoryListener listener) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> listener.getHistorySuccess(new HistoryResult(readHistory(appContext)))).start();
    }

    public synchronized void addHistory(Context context, History history) {
        JSONArray entries = historyEntries(context);
        try {
            // Each entry stores url, the enum name and epoch millis, the three keys readHistory
            // reads back; a null url is dropped by put and reads back as an empty string.
            entries.put(new JSONObject().put("url", history.url).put("type", history.type.name())
                    .put("time", history.time.millis));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // commit writes synchronously, so the append reaches disk before the lock is released.
        historyPreferences(context).edit().putString(HISTORY_KEY, entries.toString()).commit();
    }

    private synchronized List<History> readHistory(Context context) {
        JSONArray entries = historyEntries(context);
        List<History> history = new ArrayList<>();
        // Iterating from the last index gives newest-first order, since addHistory appends.
        for (int i = entries.length() - 1; i >= 0; i--) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null) {
                // A missing type falls back to UNKNOWN; valueOf needs the exact constant name that
                // addHistory stored.
                history.add(new History(entry.optString("url"),
                        DownloadType.valueOf(entry.optString("type", DownloadType.UNKNOWN.name())), entry.optLong("time")));
            }
        }
        return history;
    }

    /**
     * Unreadable stored text counts as an empty history, so the next addHistory replaces it with a
     * one-entry array.
     */
    private JSONArray historyEntries(Context context) {
        try {
            return new JSONArray(historyPreferences(context).getString(HISTORY_KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private SharedPreferences historyPreferences(Context context) {
        return context.getSharedPreferences(HISTORY_PREFERENCES, Context.MODE_PRIVATE);
    }
}
