/*
 * Screen listing the notices from the current client config, with its views built in code and open
 * ads turned off.
 */
package com.priderix.mutils;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** Shows the notices that the client config carries, or a line saying there are none. */
public class NotificationActivity extends AdOverlayActivity {
    @Override
    public boolean isShowOpenAds() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because AdOverlayActivity initializes AdsManager there, and
        // getClient below depends on it.
        super.onCreate(savedInstanceState);
        setTitle("Notification");
        String[] notices = AdsManager.getInstance().getClient().notices;
        // A null array and an empty one both show the single "No notifications" line.
        if (notices == null || notices.length == 0) {
            TextView empty = new TextView(this);
            empty.setPadding(32, 32, 32, 32);
            empty.setText("No notifications");
            setContentView(empty);
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, notices));
        setContentView(list);
    }
}
