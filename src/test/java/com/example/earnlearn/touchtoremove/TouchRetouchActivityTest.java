package com.example.earnlearn.touchtoremove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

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
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchRetouchActivityTest {
    static File png(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static TouchRetouchActivity open(Intent intent) {
        TouchRetouchActivity activity = Robolectric.buildActivity(TouchRetouchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void opensAUriPictureAndARotatedPathPicture() throws IOException {
        Bitmap picture = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        picture.setPixel(0, 0, Color.RED);
        File file = png(picture);

        open(new Intent().setData(Uri.fromFile(file)));
        assertEquals(4, Glob.picture.getWidth());
        assertEquals(Color.RED, Glob.picture.getPixel(0, 0));

        open(new Intent().putExtra("picpath", file.getPath()).putExtra("picorient", "6"));
        assertEquals(2, Glob.picture.getWidth());
        assertEquals(4, Glob.picture.getHeight());
        assertEquals(Color.RED, Glob.picture.getPixel(1, 0));
        assertEquals(Color.BLUE, Glob.picture.getPixel(0, 0));
    }

    @Test
    public void backAndAnUnreadablePictureCancel() throws IOException {
        TouchRetouchActivity activity = open(new Intent().putExtra("picpath", png(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).getPath()));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.retouch_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        activity = open(new Intent().putExtra("picpath", "/no/such/picture.png"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.text_unreadable), ShadowToast.getTextOfLatestToast());
    }
}
