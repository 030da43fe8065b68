/*
 * Drives the retouch editor through its tools with synthetic touches and checks the pixels left in
 * Glob.picture, the static bitmap the editor works on and displays. Helpers write a test picture
 * to a PNG in the cache, pick a tool through Glob.position, open the activity on that file and
 * replay strokes given in picture coordinates. Further tests cover a round trip through the adjust
 * screen, the save that hands Glob.final_pic_uri and Glob.final_picture to ShareActivity, opening
 * from a Uri or a rotated path, and cancelling.
 */
package com.example.earnlearn.touchtoremove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.earnlearn.touchtoremove.Activity.AdjustActivity;
import com.example.earnlearn.touchtoremove.Activity.MainActivity;
import com.example.earnlearn.touchtoremove.Activity.ShareActivity;
import com.example.earnlearn.touchtoremove.Activity.TouchRetouchActivity;
import com.example.earnlearn.touchtoremove.Subfile.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchRetouchActivityTest {
    static File png(Bitmap bitmap) throws IOException {
        // createTempFile gives each call a fresh name, so a test that opens several pictures never
        // reads an earlier one.
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static TouchRetouchActivity open(Intent intent) {
        TouchRetouchActivity activity = Robolectric.buildActivity(TouchRetouchActivity.class, intent).setup().get();
        // Runs anything setup left queued on the main looper, so the caller sees the activity's
        // state after that work.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens a picture in the tool, ready for touches. */
    static TouchRetouchActivity edit(int tool, Bitmap picture) throws IOException {
        // Glob.position is static, so it has to be set before open builds the activity. The tests
        // use tools 1, 2 and 3.
        Glob.position = tool;
        return open(new Intent().putExtra("picpath", png(picture).getPath()));
    }

    static Bitmap plain(int colour) {
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        return picture;
    }

    /** A stroke through the given picture points (x, y pairs), in the view's coordinates. */
    static void stroke(TouchRetouchActivity activity, float... points) {
        ImageView view = activity.findViewById(R.id.retouch_mark);
        // mapPoints rewrites the caller's array in place, turning picture pixels into view
        // coordinates. The touches then land on the intended pixels however the view scales the
        // image.
        view.getImageMatrix().mapPoints(points);
        for (int i = 0; i < points.length; i += 2) {
            // The first point is the press and the rest are moves. A single point yields a tap: a
            // press, then a lift at the same spot.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points[i], points[i + 1], 0));
        }
        // The lift is sent at the last point. The quick repair test depends on it, since it
        // expects the edit to happen without an apply click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1], 0));
    }

    static void assertAll(int colour, Bitmap picture, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                // Colours are compared as hex strings so a failure names the pixel and shows both
                // colours readably. right and bottom are exclusive bounds.
                assertEquals("pixel " + x + "," + y, Integer.toHexString(colour), Integer.toHexString(picture.getPixel(x, y)));
            }
        }
    }

    @Test
    public void removeObjectFillsTheMarkedSquareFromAroundIt() throws IOException {
        Bitmap picture = plain(Color.BLUE);
        // The green dot at (2,2) lies far from the marked block and must survive, which shows the
        // fill changes only what was marked.
        picture.setPixel(2, 2, Color.GREEN);
        for (int y = 20; y < 30; y++) {
            for (int x = 30; x < 40; x++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        TouchRetouchActivity activity = edit(1, picture);
        // Applying with nothing marked must leave the picture pixel-for-pixel as loaded.
        activity.findViewById(R.id.retouch_apply).performClick();
        assertTrue(picture.sameAs(Glob.picture));

        // Five strokes at y = 19, 22, 25, 28 and 31, each running from x 28 to 42, surround the
        // red block at x 30–39, y 20–29 with a two-pixel margin on every side.
        for (int y = 19; y <= 31; y += 3) {
            stroke(activity, 28, y, 42, y);
        }
        // Marking alone must not change Glob.picture; only apply does.
        assertEquals(Color.RED, Glob.picture.getPixel(35, 25));
        activity.findViewById(R.id.retouch_apply).performClick();
        // Everything from (3,3) to the far corner must be blue afterwards, the red block included.
        // The first three rows and columns are skipped because they hold the green dot, which is
        // checked on its own.
        assertAll(Color.BLUE, Glob.picture, 3, 3, 80, 60);
        assertEquals(Color.GREEN, Glob.picture.getPixel(2, 2));
    }

    @Test
    public void quickRepairRemovesADotWhenTheFingerLifts() throws IOException {
        Bitmap picture = plain(Color.BLUE);
        picture.setPixel(40, 30, Color.RED);
        picture.setPixel(41, 30, Color.RED);
        TouchRetouchActivity activity = edit(2, picture);
        // The stroke from x 36 to 45 along row 30 crosses both red pixels. No apply follows, so
        // the whole picture must already be blue once the finger lifts.
        stroke(activity, 36, 30, 45, 30);
        assertAll(Color.BLUE, Glob.picture, 0, 0, 80, 60);
    }

    @Test
    public void cloneStampPaintsFromTheSourceTap() throws IOException {
        Bitmap picture = plain(Color.BLUE);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 40; x++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        TouchRetouchActivity activity = edit(3, picture);
        // A single-point tap at (10,30), in the red left half, picks the source.
        stroke(activity, 10, 30);
        stroke(activity, 60, 30, 65, 30);
        // The stroke covers x 60–65 on row 30, so those six pixels must turn red. Columns 70 and
        // beyond must stay blue.
        assertAll(Color.RED, Glob.picture, 60, 30, 66, 31);
        assertAll(Color.BLUE, Glob.picture, 70, 0, 80, 60);

        // edit writes picture to a new file, and the first run changed only Glob.picture. This run
        // therefore starts from the untouched two-colour picture.
        activity = edit(3, picture);
        // With no source picked first, a stroke must paint nothing.
        stroke(activity, 60, 30, 65, 30);
        assertTrue(picture.sameAs(Glob.picture));
        stroke(activity, 10, 30);
        // (10,30) was red, so the blue it turns to can only come from the right half, where the
        // earlier stroke ran.
        assertEquals(Color.BLUE, Glob.picture.getPixel(10, 30));
    }

    @Test
    public void adjustRoundTripThenSaveHandsTheEditedPictureOn() throws IOException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TouchRetouchActivity activity = edit(1, plain(Color.rgb(100, 100, 100)));
        // Recording the editor's intent as started by home for a result, under request code 302,
        // lets receiveResult further down deliver the editor's result to home.
        home.startActivityForResult(activity.getIntent(), 302);
        activity.findViewById(R.id.retouch_adjust).performClick();
        Intent adjust = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AdjustActivity.class.getName(), adjust.getComponent().getClassName());

        AdjustActivity adjusting = Robolectric.buildActivity(AdjustActivity.class, adjust).setup().get();
        ((SeekBar) adjusting.findViewById(R.id.brightbar)).setProgress(95);
        // Runs any work the progress change queued before Next is pressed.
        ShadowLooper.idleMainLooper();
        adjusting.findViewById(R.id.adjust_Next).performClick();
        // The result delivered is RESULT_CANCELED with no data, so the adjusted picture checked
        // next cannot arrive through the result intent.
        shadowOf(activity).receiveResult(adjust, Activity.RESULT_CANCELED, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.retouch_picture)).getDrawable()).getBitmap();
        // 100 through saturation 255/256, brightness +30 and glow 250/255.
        assertEquals(Color.rgb(127, 127, 127), shown.getPixel(40, 30));
        // Adjusting must keep the picture's 80-pixel width.
        assertEquals(80, shown.getWidth());

        activity.findViewById(R.id.retouch_save).performClick();
        File saved = new File(Glob.final_pic_uri);
        // The saved file goes into the edit folder under external storage. Decoding it must give
        // the same pixels as the shown bitmap.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name1), saved.getParentFile());
        try (FileInputStream in = new FileInputStream(saved)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(shown));
        }
        // Glob.final_picture must be the shown bitmap itself, the object ShareActivity then
        // displays.
        assertSame(shown, Glob.final_picture);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // RESULT_FIRST_USER is the code passed back after a save. Handing it to home for the
        // editor's intent must make home finish as well.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        shadowOf(home).receiveResult(activity.getIntent(), Activity.RESULT_FIRST_USER, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void opensAUriPictureAndARotatedPathPicture() throws IOException {
        Bitmap picture = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        picture.setPixel(0, 0, Color.RED);
        File file = png(picture);

        // With a file Uri as the intent data, the picture opens unrotated, and the bitmap on
        // screen is Glob.picture itself.
        TouchRetouchActivity activity = open(new Intent().setData(Uri.fromFile(file)));
        assertSame(Glob.picture, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.retouch_picture)).getDrawable()).getBitmap());
        assertEquals(4, Glob.picture.getWidth());
        assertEquals(Color.RED, Glob.picture.getPixel(0, 0));

        // Orientation "6" must turn the 4x2 picture into 2x4 and move the red corner from (0,0) to
        // (1,0). That is a quarter turn clockwise, where old (x,y) lands at (1 − y, x); the new
        // (0,0) therefore comes from blue (0,1).
        open(new Intent().putExtra("picpath", file.getPath()).putExtra("picorient", "6"));
        assertEquals(2, Glob.picture.getWidth());
        assertEquals(4, Glob.picture.getHeight());
        assertEquals(Color.RED, Glob.picture.getPixel(1, 0));
        assertEquals(Color.BLUE, Glob.picture.getPixel(0, 0));
    }

    @Test
    public void backAndAnUnreadablePictureCancel() throws IOException {
        // A blank 4x4 picture is enough here, since the test only checks that the editor stays
        // open until back is pressed.
        TouchRetouchActivity activity = open(new Intent().putExtra("picpath", png(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).getPath()));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.retouch_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // An unreadable path must close the editor at once with RESULT_CANCELED and show the
        // text_unreadable toast.
        activity = open(new Intent().putExtra("picpath", "/no/such/picture.png"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.text_unreadable), ShadowToast.getTextOfLatestToast());
    }
}
