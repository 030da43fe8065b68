package com.example.earnlearn.touchtoremove.Subfile;

/** What ImagePicker tells its listener, the home screen. */
public interface ImagePickerInterface {
    /**
     * orientation is the EXIF tag as text, or null. pictureSource is ImagePicker.SOURCE_CAMERA.
     */
    void onPicturePicked(String picturePath, String orientation, int pictureSource);

    void onErrorWhilePick(String errorMessage);

    /**
     * ImagePicker never calls this.
     */
    void onStartPickFromCameraError(String errorMessage);
}
