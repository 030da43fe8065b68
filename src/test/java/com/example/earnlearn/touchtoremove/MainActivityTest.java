/*
 * Drives MainActivity under Robolectric and checks, through its shadow, which intents it starts,
 * with which request codes, and how it reacts to results, dialogs and toasts. Request codes 301,
 * 302 and 303 are used for the picture chooser, the editor and the camera. receiveResult feeds a
 * made-up result back as if that screen had returned. Each test gets a newly set-up activity,
 * because JUnit creates a new test instance for every test method and the fields build the
 * activity.
 */
package com.example.earnlearn.touchtoremove;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.example.earnlearn.touchtoremove.Activity.MainActivity;
import com.example.earnlearn.touchtoremove.Activity.MyCreation;
import com.example.earnlearn.touchtoremove.Activity.TouchRetouchActivity;
import com.example.earnlearn.touchtoremove.Subfile.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller is kept so that a test can drive later lifecycle steps, as the camera test
     * does with destroy.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final ShadowActivity shadow = shadowOf(activity);

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work a click posted before the test checks its effects.
        ShadowLooper.idleMainLooper();
    }

    private static void press(android.app.Dialog dialog, int button) {
        ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startsWithBannerAndAsksForStorage() {
        // The banner container's first child must be an ad view, and the last permission request
        // must ask to read and write external storage, in that order.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
                Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void eachToolPicksAPictureAndOpensTheEditor() {
        int[] tools = {R.id.removeobj, R.id.quickrep, R.id.clonstmp};
        for (int i = 0; i < tools.length; i++) {
            click(tools[i]);
            // Each tool stores its number, 1 to 3, in Glob.position before asking for a picture.
            assertEquals(i + 1, Glob.position);
            ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            assertEquals(301, chooser.requestCode);
            Uri picked = Uri.parse("content://media/external/images/" + i);
            // A picked Uri must reach the editor unchanged as its data, with request code 302.
            shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
            ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
            assertEquals(TouchRetouchActivity.class.getName(), editor.intent.getComponent().getClassName());
            assertEquals(picked, editor.intent.getData());
            assertEquals(302, editor.requestCode);
        }
        click(R.id.removeobj);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // Started intents are cleared first, so the test can see that a cancelled pick starts
        // nothing.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void editorResultOneClosesTheHomeScreenAndZeroDoesNot() {
        Intent editor = new Intent(activity, TouchRetouchActivity.class);
        activity.startActivityForResult(editor, 302);
        // Result 0 is RESULT_CANCELED, which leaves the home screen open; RESULT_FIRST_USER closes
        // it and is passed on as its own result.
        shadow.receiveResult(editor, 0, null);
        assertFalse(activity.isFinishing());
        activity.startActivityForResult(editor, 302);
        shadow.receiveResult(editor, Activity.RESULT_FIRST_USER, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadow.getResultCode());
    }

    @Test
    public void cameraPictureOpensTheEditorAndItsCacheIsDeletedOnDestroy() {
        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        activity.startActivityForResult(camera, 303);
        // A result holding only a bitmap under "data" makes ImagePicker write that bitmap as a
        // JPEG into the cache folder.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
        Intent editor = shadow.getNextStartedActivityForResult().intent;
        File cached = new File(editor.getStringExtra("picpath"));
        assertTrue(cached.exists());
        assertEquals(MainActivity.GetTempDirectory(), cached.getParentFile());
        assertTrue(editor.hasExtra("picorient"));
        // picsource 1 is ImagePicker.SOURCE_CAMERA.
        assertEquals(1, editor.getIntExtra("picsource", -1));
        // Destroying the home screen must delete the cached camera file.
        controller.pause().stop().destroy();
        assertFalse(cached.exists());
    }

    @Test
    public void cameraErrorsAreShown() {
        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        activity.startActivityForResult(camera, 303);
        shadow.clearNextStartedActivities();
        // A result with neither data nor a bitmap makes ImagePicker report an error, which shows
        // as a toast, and no editor starts.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals("The camera gave no picture", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        activity.onStartPickFromCameraError("no camera");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // A camera start error shows a dialog with the storage error text.
        assertEquals(activity.getString(R.string.text_sd_card_error), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void myCreationPrivacyAndShareApp() {
        click(R.id.mycrectn);
        assertEquals(MyCreation.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        click(R.id.priv);
        // The privacy dialog's positive button opens the policy page, and its negative button only
        // dismisses the dialog.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://docs.example/privacy-policy"), shadow.getNextStartedActivity().getData());
        click(R.id.priv);
        shadow.clearNextStartedActivities();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadow.getNextStartedActivity());

        click(R.id.shrr);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the app name, a colon, a newline and the store link from Glob.
        assertEquals("Touch To Remove:\nhttps://play.google.com/store/apps/details?id=com.example.earnlearn.touchtoremove",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backKeyAsksAndBackArrowFinishes() {
        activity.onBackPressed();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // On the exit dialog, positive opens the app's store page; after checkActivities(true),
        // Robolectric rejects intents that no activity can handle, so the same press shows the
        // failure toast.
        assertEquals(Uri.parse("market://details?id=com.example.earnlearn.touchtoremove"), shadow.getNextStartedActivity().getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onBackPressed();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.onBackPressed();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Negative keeps the home screen open, while neutral finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The back arrow finishes the screen at once, with no dialog.
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }
}
