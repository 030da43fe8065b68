package com.example.earnlearn.touchtoremove;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The viewer reads its picture with BitmapFactory.decodeFile, whose native path on this host
 * closes the file through reflection that JDK 17 refuses; the legacy graphics mode reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MyCreationTest {
    private File[] pictures;

    @Before
    public void savePictures() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name1);
        folder.mkdirs();
        pictures = new File[]{new File(folder, "IMG_3.png"), new File(folder, "IMG_2.jpg"), new File(folder, "IMG_1.png"), new File(folder, "notes.txt")};
        for (File picture : pictures) {
            new FileOutputStream(picture).close();
        }
        Glob.IMAGEALLARY.clear();
    }

    private MyCreation start(boolean canRead) {
        if (canRead) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        }
        return Robolectric.buildActivity(MyCreation.class).setup().get();
    }

    @Test
    public void listsThePicturesNewestFirstOrShowsTheEmptyState() {
        MyCreation activity = start(true);
        assertEquals(Arrays.asList(pictures[0].getPath(), pictures[1].getPath(), pictures[2].getPath()), Glob.IMAGEALLARY);
        assertEquals(View.GONE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(3, ((GridView) activity.findViewById(R.id.lv_my_creation)).getAdapter().getCount());

        Glob.IMAGEALLARY.clear();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        activity = start(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_my_creation).getVisibility());
    }

    @Test
    public void aRecycledCellOpensItsOwnPictureToShareOrDelete() {
        MyCreation activity = start(true);
        GridView grid = activity.findViewById(R.id.lv_my_creation);
        ListAdapter adapter = grid.getAdapter();
        View cell = adapter.getView(2, adapter.getView(0, null, grid), grid);
        cell.findViewById(R.id.imgIcon).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());

        viewer.findViewById(R.id.imgShare).performClick();
        File temp = new File(Environment.getExternalStorageDirectory(), "temp/temp.png");
        assertTrue(temp.exists());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.fromFile(temp), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.imgDelete).performClick();
        assertFalse(pictures[2].exists());
        assertTrue(pictures[0].exists());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backArrowAndKeyFinish() {
        MyCreation activity = start(true);
        activity.findViewById(R.id.Iv_back_creation).performClick();
        assertTrue(activity.isFinishing());
        activity = start(true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
