/*
 * Checks the screen shown after saving. It displays the bitmap in Glob.final_picture and sends the
 * file named by Glob.final_pic_uri either to one of three apps or to a chooser. Its back arrow and
 * back key both restart the home screen in a new task. start primes those two static fields before
 * building the activity, which gets no intent extras.
 */
package com.example.earnlearn.touchtoremove;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.example.earnlearn.touchtoremove.Activity.MainActivity;
import com.example.earnlearn.touchtoremove.Activity.ShareActivity;
import com.example.earnlearn.touchtoremove.Subfile.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private ShareActivity start() {
        Glob.final_picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Only the path matters: no file is written here, and the tests compare Uri.fromFile of
        // this path with the stream the activity sends.
        Glob.final_pic_uri = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.png").getPath();
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void showsThePictureAndSendsItToEachApp() throws Exception {
        ShareActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // assertSame: the image view must hold the very bitmap object placed in
        // Glob.final_picture.
        assertSame(Glob.final_picture, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.finalimg)).getDrawable()).getBitmap());
        Uri picture = Uri.fromFile(new File(Glob.final_pic_uri));

        // With checking on, the host won't start an intent that no registered activity can take,
        // so each button's first press meets an app that isn't installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        String[] names = {"WhatsApp", "Instagram", "Facebook"};
        for (int i = 0; i < apps.length; i++) {
            // Cleared so the null check below sees only what this press started.
            shadow.clearNextStartedActivities();
            activity.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadow.getNextStartedActivity());

            ComponentName app = new ComponentName(apps[i], apps[i] + ".Share");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
            activity.findViewById(buttons[i]).performClick();
            Intent sent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            assertEquals(picture, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Checking is turned off again because nothing is registered for the chooser intent
        // started below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        activity.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(picture, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backArrowAndKeyOpenAFreshHomeScreen() {
        for (int way = 0; way < 2; way++) {
            ShareActivity activity = start();
            // Round 0 uses the back arrow and round 1 the back key. Each round builds a new
            // activity, and both must produce the same home intent.
            if (way == 0) {
                activity.findViewById(R.id.ic_back).performClick();
            } else {
                activity.onBackPressed();
            }
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // The flags must equal NEW_TASK | CLEAR_TASK exactly, with no others set, so the home
            // screen starts over an emptied task.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
            assertTrue(activity.isFinishing());
        }
    }
}
