/*
 * Confirms one download in an alert and, when it is accepted, copies the stream into app-specific
 * external storage on a new thread. Callers build it with newInstance and then call setInfo before
 * showing it. The worker writes to a .part file and renames it only once the whole body has
 * arrived, then appends a History entry and posts a toast with the result to the main thread.
 */
package com.priderix.mutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.priderix.mutils.downloads.DownloadType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Names a video and, on Download, saves its stream into the download folder and records it. */
public class DownloadOtherDialog extends DialogFragment {
    private Context appContext;
    private String streamUrl;
    private String title;
    private String pageUrl;
    private DownloadType type;

    public static DownloadOtherDialog newInstance(Activity activity) {
        DownloadOtherDialog dialog = new DownloadOtherDialog();
        // The application context outlives the dialog and the activity, so the download thread can
        // still show its toast after both are gone.
        dialog.appContext = activity.getApplicationContext();
        return dialog;
    }

    public void setInfo(String streamUrl, String title, String pageUrl, DownloadType type) {
        this.streamUrl = streamUrl;
        this.title = title;
        this.pageUrl = pageUrl;
        this.type = type;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Download video")
                .setMessage(title)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Download", (dialog, which) -> download())
                .create();
    }

    private void download() {
        // Fields are copied into locals before the thread starts, so later setInfo calls do not
        // change a running download.
        Context context = appContext;
        String url = streamUrl;
        // Every character other than letters, digits, space, dot, underscore and hyphen becomes an
        // underscore before trimming; for example "My clip: HD?" becomes "My clip_ HD_.mp4".
        String name = (title == null ? "video" : title).replaceAll("[^A-Za-z0-9 ._-]", "_").trim() + ".mp4";
        // The record keeps the page link rather than the stream link, and the moment the user
        // accepted.
        History history = new History(pageUrl, type == null ? DownloadType.UNKNOWN : type, System.currentTimeMillis());
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String message;
            try {
                // History is recorded only after save returns, so a failed download leaves no
                // entry.
                File file = save(url, new File(context.getExternalFilesDir(null), Constants.VIDEO_AUDIO_PATH), name);
                ApiManager.getSharedInstance().addHistory(context, history);
                message = "Saved " + file.getName();
            } catch (IOException | RuntimeException e) {
                message = "Download failed: " + e.getMessage();
            }
            String toast = message;
            // Toasts are shown from the main looper, hence the post from the worker.
            main.post(() -> Toast.makeText(context, toast, Toast.LENGTH_LONG).show());
        }).start();
    }

    private static File save(String url, File folder, String name) throws IOException {
        if (url == null) {
            throw new IOException("no video link");
        }
        // An existing folder is accepted; mkdirs also creates any missing parents.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can not make " + folder);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        // Writing under name.part first means a partial file never carries the final name; a
        // failed copy leaves only the .part file.
        File part = new File(folder, name + ".part");
        File file = new File(folder, name);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // renameTo reports failure by returning false rather than throwing, so that result is
        // turned into an IOException here.
        if (!part.renameTo(file)) {
            throw new IOException("can not write " + file.getName());
        }
        return file;
    }
}
