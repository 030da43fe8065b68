/*
 * Exercises three adapters on a bare activity. GalleryAdapter rows have share, set-as and delete
 * buttons that each ask for confirmation first. StickerAdpterr cells fill in their drawable only
 * after a wait. CardFontStyleAdapter cells use a font from the assets. answer is the shared step
 * for the confirmation dialogs, and Set As is observed through the WallpaperService shadow enabled
 * on that test alone.
 */
package com.example.earnlearn.touchtoremove.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.earnlearn.touchtoremove.Activity.StickerAdpterr;
import com.example.earnlearn.touchtoremove.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * A plain Activity gives the adapters a real context and window; parent serves only as the
     * parent argument to getView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);

    private void answer(View row, int button, int which) {
        row.findViewById(button).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. Idling afterwards runs what
        // the click queued before the dialog's state is checked.
        question.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(question.isShowing());
    }

    /**
     * The host's own wallpaper shadow can't load on SDK 35 (it names a class of SDK 36), so this
     * one keeps what Set As hands the wallpaper service.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test reads the
         * handed-over bitmap through the class.
         */
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }

        /**
         * A no-op, so Set As can ask for a size without the host's own code running.
         */
        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
        }
    }

    @Test
    @Config(shadows = WallpaperService.class)
    public void galleryAsksThenSharesSetsTheWallpaperOrDeletes() throws IOException {
        File first = new File(activity.getCacheDir(), "IMG_1.png");
        File second = new File(activity.getCacheDir(), "IMG_2.png");
        // first is a zero-byte file: the gallery only needs its path, and deleting it must still
        // empty the list.
        new FileOutputStream(first).close();
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(second);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A mutable list, because the adapter is expected to remove deleted paths from it.
        ArrayList<String> pictures = new ArrayList<String>(Arrays.asList(first.getPath(), second.getPath()));
        GalleryAdapter adapter = new GalleryAdapter(activity, pictures);

        // Row for position 1, the green picture. The same row is used for every question that
        // follows.
        View row = adapter.getView(1, null, parent);
        answer(row, R.id.imgShare, DialogInterface.BUTTON_NEGATIVE);
        answer(row, R.id.imgSetAs, DialogInterface.BUTTON_NEGATIVE);
        answer(row, R.id.imgDelete, DialogInterface.BUTTON_NEGATIVE);
        // Answering no to all three must start nothing, keep the file and keep both paths.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null && second.exists() && pictures.size() == 2);

        answer(row, R.id.imgShare, DialogInterface.BUTTON_POSITIVE);
        // A positive share first asks the media scanner to scan the file. Only the scan callback
        // then builds the share.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(second.getPath()));
        // The host's media scanner never calls back; the test does, as a device's does.
        Uri scanned = Uri.parse("content://media/external/images/media/2");
        adapter.new ShareScanListener(adapter, "Shared").onScanCompleted(second.getPath(), scanned);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(scanned, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", share.getType());

        answer(row, R.id.imgSetAs, DialogInterface.BUTTON_POSITIVE);
        // The wallpaper must be the decoded file, checked at pixel (1,1) of the green 4x4 picture.
        assertEquals(Color.GREEN, WallpaperService.wallpaper.getPixel(1, 1));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

        answer(row, R.id.imgDelete, DialogInterface.BUTTON_POSITIVE);
        // Deleting removes both the file and its path, leaving only first in the list.
        assertFalse(second.exists());
        assertEquals(Arrays.asList(first.getPath()), pictures);
        // A fresh row for position 0, now the only entry. Deleting the last picture empties the
        // list and shows the "No Image Found.." toast.
        answer(adapter.getView(0, null, parent), R.id.imgDelete, DialogInterface.BUTTON_POSITIVE);
        assertTrue(pictures.isEmpty());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerCellsShowTheirDrawables() throws InterruptedException {
        StickerAdpterr adapter = new StickerAdpterr(activity, new ArrayList<Integer>(Arrays.asList(R.drawable.btn_tool, R.drawable.no_image)));
        ImageView cell = (ImageView) adapter.getView(1, null, parent);
        // Attaching the cell at 80x80 and setting the content view gives it a real size and window
        // before the test waits for its drawable.
        parent.addView(cell, 80, 80);
        activity.setContentView(parent);
        // Polls up to 500 times at 10 ms, about five seconds in all, idling the main looper each
        // round so work posted back from elsewhere can run. The loop stops as soon as the cell has
        // a drawable.
        for (int i = 0; i < 500 && cell.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Position 1 is expected to end up as a GradientDrawable filled with the nav colour.
        assertEquals(activity.getColor(R.color.nav), ((GradientDrawable) cell.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void fontCellsUseTheirAssetsTypeface() {
        CardFontStyleAdapter adapter = new CardFontStyleAdapter(activity, new String[]{"fonts/DejaVuSans.ttf"});
        TextView cell = (TextView) adapter.getView(0, null, parent);
        // assertSame relies on createFromAsset returning one shared Typeface for the same asset
        // path. The cell's typeface must therefore come from that call with the exact path the
        // adapter was given.
        assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSans.ttf"), cell.getTypeface());
    }
}
