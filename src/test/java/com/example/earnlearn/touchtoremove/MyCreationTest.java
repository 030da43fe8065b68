/*
 * Checks the creations screen against real files: setup writes three small single-colour pictures
 * and one empty text file into the shared edit folder, and each test builds the activity with or
 * without read permission. The tests expect the listing in Glob.IMAGEALLARY and the grid, the
 * empty-state image when reading is denied, and a tapped cell's viewer that shares or deletes the
 * right file. Glob.IMAGEALLARY is static, so setup empties it before every test, and one test
 * empties it again before its second activity.
 */
package com.example.earnlearn.touchtoremove;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.example.earnlearn.touchtoremove.Activity.MainActivity;
import com.example.earnlearn.touchtoremove.Activity.MyCreation;
import com.example.earnlearn.touchtoremove.Subfile.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private File[] pictures;

    @Before
    public void savePictures() throws IOException {
        // The folder sits under the host's external storage directory with the name in
        // Glob.Edit_Folder_name1. The retouch save test also expects saved pictures there. The
        // result of mkdirs is not checked; it returns false when the folder already exists.
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name1);
        folder.mkdirs();
        // The order IMG_3, IMG_2, IMG_1 is the order the listing test expects. notes.txt stays
        // empty and is expected to be left out, so three of the four files appear.
        pictures = new File[]{new File(folder, "IMG_3.png"), new File(folder, "IMG_2.jpg"), new File(folder, "IMG_1.png"), new File(folder, "notes.txt")};
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < pictures.length; i++) {
            FileOutputStream out = new FileOutputStream(pictures[i]);
            // Only the first three files get a picture: IMG_3 red, IMG_2 green, IMG_1 blue.
            // IMG_2.jpg holds PNG bytes like the others. The fourth index has no colour, so its
            // stream is closed with nothing written.
            if (i < colours.length) {
                Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                picture.eraseColor(colours[i]);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.close();
        }
        Glob.IMAGEALLARY.clear();
    }

    /**
     * setup() takes the activity through create, start and resume, so the listing is done on
     * return. Passing false grants nothing but doesn't undo an earlier grant on the shared
     * application, which is why the listing test denies the permission explicitly.
     */
    private MyCreation start(boolean canRead) {
        if (canRead) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        }
        return Robolectric.buildActivity(MyCreation.class).setup().get();
    }

    @Test
    public void listsThePicturesNewestFirstOrShowsTheEmptyState() {
        MyCreation activity = start(true);
        // IMG_3 was written first, yet the listing is expected to start with it and run down to
        // IMG_1, with the text file absent.
        assertEquals(Arrays.asList(pictures[0].getPath(), pictures[1].getPath(), pictures[2].getPath()), Glob.IMAGEALLARY);
        assertEquals(View.GONE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(3, ((GridView) activity.findViewById(R.id.lv_my_creation)).getAdapter().getCount());

        Glob.IMAGEALLARY.clear();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        activity = start(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_my_creation).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // 45 is the request code the activity is expected to answer. With the permission now
        // granted, this call alone must load the three pictures and swap the empty state for the
        // grid.
        activity.onRequestPermissionsResult(45, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(3, ((GridView) activity.findViewById(R.id.lv_my_creation)).getAdapter().getCount());
        assertEquals(pictures[0].getPath(), Glob.IMAGEALLARY.get(0));
    }

    @Test
    public void aRecycledCellOpensItsOwnPictureToShareOrDelete() {
        MyCreation activity = start(true);
        GridView grid = activity.findViewById(R.id.lv_my_creation);
        ListAdapter adapter = grid.getAdapter();
        // The cell built for position 0 (red IMG_3) is handed back as the recycled view for
        // position 2. Its click must open IMG_1, which is blue, not the picture the cell first
        // showed.
        View cell = adapter.getView(2, adapter.getView(0, null, grid), grid);
        cell.findViewById(R.id.imgIcon).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ImageView shown = viewer.findViewById(R.id.iv_image);
        // Pixel (1,1) of the 4x4 blue picture confirms the viewer shows IMG_1's bitmap.
        assertEquals(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1));

        viewer.findViewById(R.id.imgShare).performClick();
        // Sharing is expected to copy the shown picture to temp/temp.png under external storage
        // and to offer that file's Uri through a chooser.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp/temp.png");
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(temp.getPath()).getPixel(1, 1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.fromFile(temp), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.imgDelete).performClick();
        // Delete removes only the viewed file, then returns to MainActivity and closes this
        // screen.
        assertFalse(pictures[2].exists());
        assertTrue(pictures[0].exists());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backArrowAndKeyFinish() {
        // A second activity is built for the back key because the first one is already finishing.
        MyCreation activity = start(true);
        activity.findViewById(R.id.Iv_back_creation).performClick();
        assertTrue(activity.isFinishing());
        activity = start(true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
