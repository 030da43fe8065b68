/*
 * Serves as the home screen. Three edit buttons each store a mode number (1, 2 or 3) in the shared
 * Glob.position and open a system image chooser, and the Uri of the picked image goes to
 * TouchRetouchActivity for editing. Results come back through onActivityResult by request code:
 * 301 for the gallery pick, 302 for the editor and 303 for a camera result, which is passed to
 * ImagePicker. ImagePicker then answers through onPicturePicked, onErrorWhilePick or
 * onStartPickFromCameraError. The longOperationRunning flag is raised before a pick or an editor
 * launch and lowered on a cancel, an error or a delivered picture, while the screen also shows
 * ads, dialogs and a share link and empties the temp cache folder on destroy.
 */
package com.example.earnlearn.touchtoremove.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.earnlearn.touchtoremove.R;
import com.example.earnlearn.touchtoremove.Subfile.Glob;
import com.example.earnlearn.touchtoremove.Subfile.ImagePicker;
import com.example.earnlearn.touchtoremove.Subfile.ImagePickerInterface;
import com.example.earnlearn.touchtoremove.Subfile.SystemOperations;
import com.example.earnlearn.touchtoremove.Utils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MainActivity  extends AppCompatActivity implements View.OnClickListener, ImagePickerInterface {
  private static final boolean APP_HAVE_NEWS = false;
    /**
     * Id passed to showDialog when a camera pick fails; onCreateDialog answers only this id.
     */
    private static final int DIALOG_SD_CARD_ERROR = 801;
    private static final String GET_STARTED = "GET_STARTED";
    public static final int LIKE_FACEBOOK = 1001;
    private static final String MY_PREFS_NAME = "WIPE_OUT";
    private AdView adViewfb;
    AlertDialog alertDialog;
    ImageView backButton;
    ImageView cloneStampButton;
    ImageView myCreationButton;
    InterstitialAd interstitialAd;
    ImagePicker imagePicker;
    /**
     * Raised by StartLongOperation and lowered by FinishLongOperation; it marks that a pick or an
     * editor launch is still waiting for its result.
     */
    boolean longOperationRunning = false;
    ImageView removeObjectButton;
    ImageView quickRepairButton;
    /**
     * Request code for the storage permission request made in onCreate.
     */
    int PERMISSION_ALL = 1;

    /**
     * Returns true without checking anything below API 23, where permissions are granted at
     * install, or when context or permissions is null. Otherwise it stops at the first permission
     * not granted and returns false, and an empty permission list also gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Deletes each entry directly inside the folder from GetTempDirectory and logs the count and
     * each path; when the folder does not exist nothing happens.
     */
    private void DeleteCacheFiles() {
        File cacheDirectory = GetTempDirectory();
        if (cacheDirectory != null) {
            File[] chieldrenFiles = cacheDirectory.listFiles();
            SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "List of files to delete " + chieldrenFiles.length);
            for (int i = 0; i < chieldrenFiles.length; i++) {
                SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "File " + i + " " + chieldrenFiles[i].getPath());
                // A failed delete is only logged and the loop goes on; File.delete also fails on a
                // subdirectory that still holds files, so such a folder stays.
                if (!chieldrenFiles[i].delete()) {
                    SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "File wasn't deleted : " + chieldrenFiles[i].getPath());
                }
            }
        }
    }

    private void FinishLongOperation() {
        this.longOperationRunning = false;
    }

    public static File GetTempDirectory() {
        // Path is the external storage root, then TOUCHRETOUCH_FOLDER, then .temp, then .cache;
        // with a folder name X that gives root/X/.temp/.cache.
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + TouchRetouchActivity.TOUCHRETOUCH_FOLDER + File.separator + ".temp" + File.separator + ".cache");
        // The folder is never created here; callers get null when it is absent.
        if (myDir.exists()) {
            return myDir;
        }
        return null;
    }

    private void OnGalerySelected() {
        // The flag is raised before the chooser opens and lowered in onActivityResult when request
        // 301 comes back without RESULT_OK.
        StartLongOperation();
        OpenPictureFromLibrary();
    }

    private void OpenPictureFromLibrary() {
// The three branches launch the same chooser with request 301; a Glob.position other than 1, 2 or
// 3 opens nothing.
if (Glob.position==1){
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_source_title)), 301);
}if (Glob.position==2){
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_source_title)), 301);
}if (Glob.position==3){
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_source_title)), 301);
}

    }

    private void SetButtonEnable(int buttonId, boolean enable) {
        findViewById(buttonId).setEnabled(enable);
    }

    private Dialog ShowSdCardNotAccepted() {
        // Error dialog for DIALOG_SD_CARD_ERROR; its OK listener does nothing, so pressing OK only
        // dismisses it.
        return new android.app.AlertDialog.Builder(this).setTitle(getString(R.string.text_error)).setMessage(getString(R.string.text_sd_card_error)).setPositiveButton(getString(R.string.text_btn_ok), new NoOpDialogClickListener(this)).create();
    }

    private void StartLongOperation() {
        this.longOperationRunning = true;
    }

    private void bindview() {
        this.backButton = findViewById(R.id.back);
        // The back arrow finishes the activity at once, while the hardware back key shows the exit
        // dialog instead.
        this.backButton.setOnClickListener(new FinishClickListener(this));
        this.removeObjectButton = findViewById(R.id.removeobj);
        this.removeObjectButton.setOnClickListener(this);
        this.quickRepairButton = findViewById(R.id.quickrep);
        this.quickRepairButton.setOnClickListener(this);
        this.cloneStampButton = findViewById(R.id.clonstmp);
        this.cloneStampButton.setOnClickListener(this);
        (findViewById(R.id.priv)).setOnClickListener(this);
        (findViewById(R.id.shrr)).setOnClickListener(this);
        this.myCreationButton = findViewById(R.id.mycrectn);
        this.myCreationButton.setOnClickListener(this);
        // Registering this activity as the listener is how a camera result handed to ImagePicker
        // in onActivityResult comes back as one of the three picker callbacks.
        this.imagePicker = new ImagePicker();
        this.imagePicker.SetImagePickerListener(this);
    }

    /**
     * Gallery path: OnGalerySelected has already raised the flag, so it is not raised again here;
     * the editor's answer returns as request 302.
     */
    public void StartPhotoEditorActivity(Uri pictureUri) {
        Intent intent = new Intent();
        intent.setClass(this,  TouchRetouchActivity.class);
        intent.setData(pictureUri);
        startActivityForResult(intent, 302);
    }

    /**
     * Camera path: path, orientation and source reach the editor as the extras picsource, picpath
     * and picorient. onPicturePicked lowers the flag just before this raises it again for the
     * editor.
     */
    public void StartPhotoEditorActivity(String picturePath, String orientation, int pictureSource) {
        StartLongOperation();
        Intent intent = new Intent();
        intent.setClass(this,  TouchRetouchActivity.class);
        intent.putExtra("picsource", pictureSource);
        intent.putExtra("picpath", picturePath);
        intent.putExtra("picorient", orientation);
        startActivityForResult(intent, 302);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "OnactivityResult firstPage");
        // Dispatches by request code; unknown codes are ignored.
        switch (requestCode) {
            case 301:
                SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "PICK_IMAGE_REQUEST");
                // On RESULT_OK the chooser's data Uri is the picked image and goes straight to the
                // editor; any other result lowers the flag.
                if (resultCode == Activity.RESULT_OK) {
                    StartPhotoEditorActivity(imageReturnedIntent.getData());
                    return;
                } else {
                    FinishLongOperation();
                    return;
                }
            case 302:
                // RESULT_FIRST_USER from the editor is passed on to this activity's own caller and
                // closes this screen too. RESULT_CANCELED lowers the flag, and any other code,
                // such as RESULT_OK, leaves the flag as it is.
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Finish Activity");
                    setResult(Activity.RESULT_FIRST_USER);
                    finish();
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "resultCode canceled");
                    FinishLongOperation();
                    return;
                }
                return;
            case 303:
                // A successful camera result goes to ImagePicker, which answers through
                // onPicturePicked or onErrorWhilePick; a cancel lowers the flag, and other codes
                // do nothing.
                if (resultCode == Activity.RESULT_OK) {
                    this.imagePicker.PickImageFromCamera(imageReturnedIntent);
                    return;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    FinishLongOperation();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Back does not close the screen directly; it opens the exit dialog, and only that dialog's
     * Exit button finishes the activity.
     */
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // The dialog is kept in a field so the No button's listener can cancel it.
        alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle("Exit Dialog");
        alertDialog.setMessage("Do you want to Rate us..");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent rateUs = new Intent(Intent.ACTION_VIEW);
                // Yes opens this app's store page through a market: Uri built from the package
                // name; when no app can handle it, a toast is shown instead of the exception
                // escaping.
                rateUs.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                try {
                    startActivity(rateUs);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Exit from App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        alertDialog.show();
    }




    public void onClick(View clicked) {
        // The three edit buttons differ only in the mode they store in Glob.position (removeobj 1,
        // quickrep 2, clonstmp 3) before the shared gallery pick.
        switch (clicked.getId()) {
            case R.id.clonstmp:
                Glob.position=3;
                OnGalerySelected();
                return;
            case R.id.mycrectn:
                // The creations screen starts first, and the interstitial is shown over it if
                // already loaded; interstitialAd is created in onCreate, so this needs onCreate to
                // have run.
                startActivity(new Intent(MainActivity.this, MyCreation.class));
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                return;

            case R.id.priv:

                // A confirmation dialog comes before the browser opens the privacy page, and No
                // just cancels it; ActivityNotFoundException is caught so a device with no browser
                // gets a toast.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to open privicy link.,");
                builder.setPositiveButton("Yes",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {
                                    MainActivity.this.startActivity(new Intent(
                                            Intent.ACTION_VIEW)
                                            .setData(Uri.parse("https://docs.example/privacy-policy")));
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(MainActivity.this, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
                break;
            case R.id.quickrep:
                Glob.position=2;
                OnGalerySelected();
                return;
            case R.id.removeobj:
                Glob.position=1;
                OnGalerySelected();
                return;
            case R.id.shrr:
                // Shares plain text made of the app name, a line break and the store link for this
                // package; FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the receiving activity to be
                // cleared when this task is reset.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+":\n"+"https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(intent);
                return;


        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainww);
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Storage permission is requested when missing, but the setup below goes on without
        // waiting for the answer.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
            bindview();
            InterstitialAdmob();
        // The banner is created, added to banner_container, then loaded; activity_mainww must
        // contain that container.
        adViewfb = new AdView(MainActivity.this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adViewfb);

        // Request an ad
        adViewfb.loadAd();
    }
        protected Dialog onCreateDialog(int id) {
            // Only DIALOG_SD_CARD_ERROR has a dialog; any other id returns null, so showDialog
            // creates nothing for it.
            if (id != DIALOG_SD_CARD_ERROR) {
                return null;
            }
            return ShowSdCardNotAccepted();
        }
        protected void onDestroy() {
            // Cache files are removed before super.onDestroy, each time this screen is destroyed.
            DeleteCacheFiles();
            System.gc();
            super.onDestroy();
        }
        /**
         * Creates the interstitial with the unit id from Utils.Inter_Add and loads it at once; the
         * close listener loads a fresh ad so the next tap on My Creation can show one.
         */
        public void InterstitialAdmob() {
            interstitialAd = new InterstitialAd(MainActivity.this);

            // set the ad unit ID
            interstitialAd.setAdUnitId(Utils.Inter_Add);


            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });

            // Begin loading your interstitial.
            requestNewInterstitial();
        }

        protected void requestNewInterstitial() {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
        public void onErrorWhilePick(String errorMessage) {
            // Each picker callback lowers the flag first; an error message is then shown as a long
            // toast.
            FinishLongOperation();
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }

        public void onPicturePicked(String picturePath, String orientation, int pictureSource) {
            FinishLongOperation();
            StartPhotoEditorActivity(picturePath, orientation, pictureSource);
        }

        /**
         * A camera start failure shows the error dialog that onCreateDialog builds for
         * DIALOG_SD_CARD_ERROR.
         */
        public void onStartPickFromCameraError(String errorMessage) {
            FinishLongOperation();
            showDialog(DIALOG_SD_CARD_ERROR);
        }

    /**
     * All four layouts are forced visible every time this screen comes back.
     */
    protected void onResume() {
        LinearLayout galleryLayout = findViewById(R.id.galleryLayout);
        LinearLayout galleryLayout1 = findViewById(R.id.galleryLayout1);
        LinearLayout galleryLayout2 = findViewById(R.id.galleryLayout2);
        LinearLayout tutorialLayout = findViewById(R.id.tutorialLayout);
        galleryLayout.setVisibility(View.VISIBLE);
        galleryLayout1.setVisibility(View.VISIBLE);
        galleryLayout2.setVisibility(View.VISIBLE);
        tutorialLayout.setVisibility(View.VISIBLE);
        super.onResume();
    }

        /**
         * Holds the activity it closes; it is attached only to the back arrow.
         */
        class FinishClickListener implements View.OnClickListener {
            MainActivity mainActivity;

            FinishClickListener(MainActivity mainActivity) {
                this.mainActivity = mainActivity;
            }

            public void onClick(View arg0) {
                this.mainActivity.finish();
            }
        }

        /**
         * Its onClick is empty; the dialog button still closes the dialog, because AlertDialog
         * buttons dismiss it by default.
         */
        class NoOpDialogClickListener implements DialogInterface.OnClickListener {
            MainActivity mainActivity;

            NoOpDialogClickListener(MainActivity mainActivity) {
                this.mainActivity = mainActivity;
            }

            public void onClick(DialogInterface dialog, int which) {
            }
        }
}
