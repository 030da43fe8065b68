package com.example.earnlearn.touchtoremove.Subfile;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared by the screens: the tool picked on the home screen, the picture being edited, the
 * saved picture handed to the share screen, and the list of saved pictures for My Creation.
 */
public class Glob {
    /** The home screen's tool: 1 Remove Object, 2 Quick Repair, 3 Clone Stamp. */
    public static int position;
    /**
     * listAllImages only appends to this list. Clear it before listing again, or paths repeat.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
    /** The folder under external storage where the editor saves finished pictures. */
    public static String Edit_Folder_name1 = "Touch To Remove";
    /**
     * TouchRetouchActivity's working copy. AdjustActivity replaces it on Next and leaves it as it
     * is on Back.
     */
    public static Bitmap picture;
    public static Bitmap final_picture;
    /** The file path of final_picture. */
    public static String final_pic_uri;
    public static String app_name = "Touch To Remove";
    /**
     * Shared by the home screen's Share App, after app_name and a colon.
     */
    public static String app_link = "https://play.google.com/store/apps/details?id=com.example.earnlearn.touchtoremove";
    /** AdjustActivity's temperature table. */
    public static ArrayList<Model> temp = new ArrayList<Model>();
    public static int brightnessProgress;
    public static int contrastProgress;

    /** Adds the path of each picture file (jpg, jpeg, png) in the folder; nothing when it is missing. */
    public static void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-casing makes the extension match ignore case. The order follows listFiles,
            // which sets none.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                IMAGEALLARY.add(file.getPath());
            }
        }
    }
}
