package com.example.earnlearn.touchtoremove.Subfile;

import android.util.Log;

/**
 * ShowLog only writes to the log at debug level and shows nothing on screen.
 */
public class SystemOperations {
    /** Writes the message to the Android log under the tag. */
    public static void ShowLog(String tag, String message) {
        Log.d(tag, message);
    }
}
