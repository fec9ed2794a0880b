/*
 * Stand-in for the downloader library's download screen, which no registry here serves: lists the
 * files in the app's download folder with their sizes, or says that there are none.
 */
package us.shandian.giga.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priderix.mutils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Download Folder");
        File[] files = new File(getExternalFilesDir(null), Constants.VIDEO_AUDIO_PATH).listFiles();
        List<String> rows = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                rows.add(file.getName() + "  (" + file.length() + " bytes)");
            }
        }
        if (rows.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setPadding(32, 32, 32, 32);
            empty.setText("No downloaded videos yet");
            setContentView(empty);
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
