/*
 * Drives the real MainActivity under Robolectric with native graphics on a 400 by 800 dp screen,
 * so the drawn pixels can be saved. It fills the link field and waits until either the progress
 * bar hides or a dialog appears. It then prints the text of whatever is on top: a showing dialog,
 * the result list, or the home fragment's view.
 */
package com.selrivel.videosocialdownloader;

import static com.selrivel.videosocialdownloader.TestSupport.texts;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.selrivel.videosocialdownloader.activities.MainActivity;
import com.selrivel.videosocialdownloader.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part, left out of the normal test run: starts the stand-in server and MainActivity;
 * with -Dlink=LINK types the link, presses Done and waits for the fetch. Prints what the screen
 * shows and writes a PNG of it to target/app-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppRunner {
    @Test
    public void run() throws Exception {
        TestSupport.useStandIn();
        MainActivity activity = TestSupport.startMain();
        HomeFragment home = TestSupport.home(activity);
        View shown = home.getView();
        // An empty default skips typing, so a run without the property only shows the home screen.
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            TestSupport.typeLink(home, link);
            // Either condition ends the wait. That covers result rows as well as login sheets and
            // other dialogs.
            TestSupport.waitUntil("the fetch", () -> home.binding.progressBar.getVisibility() == View.GONE
                    || ShadowDialog.getLatestDialog() != null);
            // Only a visible result block narrows the printed texts to the list.
            if (home.binding.llResult.getVisibility() == View.VISIBLE) {
                shown = home.binding.recycleView;
                // findViewById returns the first thumb in the list. The wait below holds until its
                // image is set, so the screenshot does not show an empty thumbnail.
                View thumb = shown.findViewById(R.id.thumb);
                TestSupport.waitUntil("the thumbnails", () -> ((ImageView) thumb).getDrawable() != null);
            }
        }
        System.out.println("== The screen shows:");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog wins over the screen because it is drawn on top. A dismissed one is
        // ignored.
        for (String text : texts(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : shown)) {
            System.out.println(text);
        }
        // The latest toast is printed as well, since a failed fetch reports itself only there.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view, so the PNG covers the whole window. ARGB_8888 keeps full
        // colour with alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
    }
}
