/*
 * Base screen that turns a fetched StreamOtherInfo into a download dialog and sells the premium
 * upgrade. downloadYoutube(String) runs YtVideoFetch, whose listener may be called off the main
 * thread, so both outcomes hop onto runOnUiThread; the chosen row index becomes the position into
 * urls_stream. showPurchaseDialog checks the stored premium flags, and after a paid purchase it
 * writes the "premium" key, flips the live config and recreates the screen.
 */
package com.priderix.mutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.priderix.mutils.downloads.DownloadType;
import com.priderix.mutils.downloads.FetchListener;
import com.priderix.mutils.downloads.StreamOtherInfo;
import com.priderix.mutils.downloads.YtVideoFetch;

import playstore.billing.BillingStandIn;

/** A screen that downloads the streams of fetched videos and sells the premium version. */
public abstract class DownloadYtActivity extends AdOverlayActivity {
    /**
     * Product id handed to the purchase flow.
     */
    static final String PREMIUM_PRODUCT = "premium_version";

    public abstract DownloadType getDownloadType();

    /**
     * Both overloads open the same dialog; position indexes info.urls_stream, so it must be below
     * that list's size.
     */
    public void downloadYoutube(StreamOtherInfo info, int position) {
        showDownloadDialog(info, position);
    }

    public void downloadOtherSite(StreamOtherInfo info, int position) {
        showDownloadDialog(info, position);
    }

    /** Fetches the YouTube page shown and offers its HD and SD streams. */
    public void downloadYoutube(String pageUrl) {
        if (pageUrl == null) {
            Toast.makeText(this, "Open a video first!", Toast.LENGTH_SHORT).show();
            return;
        }
        YtVideoFetch.getVideo(this, pageUrl, new FetchListener() {
            @Override
            public void onFetchedSuccess(StreamOtherInfo info) {
                // The row index becomes the urls_stream position, so row 0 must be the HD entry
                // and row 1 the SD one.
                runOnUiThread(() -> new AlertDialog.Builder(DownloadYtActivity.this)
                        .setTitle(info.title_file)
                        .setItems(new String[]{"HD video & audio", "SD video & audio"},
                                (dialog, which) -> downloadYoutube(info, which))
                        .show());
            }

            @Override
            public void onFetchedFail(String message) {
                runOnUiThread(() -> Toast.makeText(DownloadYtActivity.this, message, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void requireLogin() {
            }
        });
    }

    private void showDownloadDialog(StreamOtherInfo info, int position) {
        // get throws IndexOutOfBoundsException when position is past the list, for example
        // position 1 on a result with a single stream.
        StreamOtherInfo.Stream stream = info.urls_stream.get(position);
        DownloadOtherDialog dialog = DownloadOtherDialog.newInstance(this);
        // The dialog title also becomes the saved file name, so the quality is appended to keep HD
        // and SD saves under different names.
        dialog.setInfo(stream.url, info.title_file + " " + stream.quality, info.url_page, info.url_type);
        dialog.show(getSupportFragmentManager(), "downloadOtherDialog");
    }

    /** Offers the premium version (no ads); says so when it is bought already. */
    public void showPurchaseDialog(boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(cancelable);
        // The check accepts any of several stored keys, not only the "premium" flag written below.
        if (Utils.isPurchasedPremiumVersion(this)) {
            builder.setTitle("Premium Version").setMessage("You have the premium version: no ads.")
                    .setPositiveButton("OK", null).show();
            return;
        }
        builder.setTitle("Buy Premium Version").setMessage("Remove all ads with the premium version.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Buy", (dialog, which) -> BillingStandIn.purchase(this, PREMIUM_PRODUCT, paid -> {
                    if (!paid) {
                        Toast.makeText(this, "The purchase was not completed.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SharedPreferences preferences = getSharedPreferences(ApplovinManager.PREFERENCE_NAME, Context.MODE_PRIVATE);
                    // commit writes before recreate, so the rebuilt screen already sees the flag.
                    preferences.edit().putBoolean("premium", true).commit();
                    // The live config changes as well, so checks in this process such as
                    // addMediationBannerAds treat the user as premium without a reload.
                    AdsManager.getInstance().getClient().is_premium = 1;
                    Toast.makeText(this, "Premium Version", Toast.LENGTH_SHORT).show();
                    recreate();
                }))
                .show();
    }
}
