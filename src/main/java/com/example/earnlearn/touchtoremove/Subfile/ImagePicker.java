package com.example.earnlearn.touchtoremove.Subfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.example.earnlearn.touchtoremove.Activity.TouchRetouchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a camera app's result, keeps the picture in the home screen's cache folder and hands its
 * path and EXIF orientation to the listener, the activity that received the result.
 */
public class ImagePicker {
    public static final int SOURCE_CAMERA = 1;
    /**
     * Must be set before a pick. When the result carries a Uri, it must also be a Context.
     */
    private ImagePickerInterface listener;

    public void SetImagePickerListener(ImagePickerInterface listener) {
        this.listener = listener;
    }

    /**
     * The picture comes as the intent's data Uri or as its "data" bitmap extra. It is written to
     * MainActivity.GetTempDirectory's path, which is created here.
     */
    public void PickImageFromCamera(Intent cameraResult) {
        // A null result intent counts as no picture.
        Uri uri = cameraResult == null ? null : cameraResult.getData();
        // A camera app that got no output Uri returns only this small "data" bitmap.
        Bitmap thumbnail = cameraResult == null ? null : (Bitmap) cameraResult.getParcelableExtra("data");
        if (uri == null && thumbnail == null) {
            listener.onErrorWhilePick("The camera gave no picture");
            return;
        }
        // Must stay the folder MainActivity.GetTempDirectory returns, because that is the folder
        // deleted when MainActivity is destroyed.
        File cacheDirectory = new File(Environment.getExternalStorageDirectory(), TouchRetouchActivity.TOUCHRETOUCH_FOLDER + File.separator + ".temp" + File.separator + ".cache");
        // The millisecond stamp keeps pictures taken one after another apart.
        File picture = new File(cacheDirectory, "camera_" + System.currentTimeMillis() + ".jpg");
        cacheDirectory.mkdirs();
        try {
            // The stream is closed before ExifInterface reads the file, so all the bytes are on
            // disk.
            try (OutputStream out = new FileOutputStream(picture)) {
                if (uri == null) {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } else {
                    try (InputStream in = ((Context) listener).getContentResolver().openInputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        // Copies until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            // null when the file has no orientation tag, as with a compressed thumbnail. It is
            // passed on as is.
            String orientation = new ExifInterface(picture.getPath()).getAttribute(ExifInterface.TAG_ORIENTATION);
            listener.onPicturePicked(picture.getPath(), orientation, SOURCE_CAMERA);
        } catch (IOException | RuntimeException e) {
            listener.onErrorWhilePick("The camera picture could not be read");
        }
    }
}
