/*
 * Lists the images found in a folder under external storage in a grid, or shows a placeholder
 * image when none are found. The list is the shared static Glob.IMAGEALLARY, which fetchImage
 * clears and Glob.listAllImages refills. That happens after a read-permission check, which may ask
 * with request code 45 and refill the list later in onRequestPermissionsResult. Before display the
 * list is sorted and reversed into descending natural order, and setnoimg keeps the placeholder
 * and the grid in step with its size.
 */
package com.example.earnlearn.touchtoremove.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.earnlearn.touchtoremove.R;
import com.example.earnlearn.touchtoremove.Subfile.Glob;
import com.example.earnlearn.touchtoremove.adapter.CreationAdapter;
import com.facebook.ads.AdSize;

import java.io.File;
import java.util.Collections;

public class MyCreation extends Activity implements CreationAdapter.noimage{
    CreationAdapter creationAdapter;

    private ImageView Iv_back_creation;
    private GridView lv_my_creation;
    private ImageView noImage;
    @Override
    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // Without read permission the list is neither cleared nor refilled until the permission
        // is granted, so the grid shows whatever Glob.IMAGEALLARY already held.
        getImages();
        com.facebook.ads.AdView adsFb = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        RelativeLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adsFb);
        adsFb.loadAd();



        noImage = findViewById(R.id.novideoimg);
        lv_my_creation = findViewById(R.id.lv_my_creation);
        // Visibility is chosen before sorting; sorting does not change the size, so the choice
        // still holds.
        if (Glob.IMAGEALLARY.size() > 0) {
            this.noImage.setVisibility(View.GONE);
            this.lv_my_creation.setVisibility(View.VISIBLE);
        } else {
            this.noImage.setVisibility(View.VISIBLE);
            this.lv_my_creation.setVisibility(View.GONE);
        }
        // Sort then reverse gives descending order; for example a, c, b becomes a, b, c and then
        // c, b, a.
        Collections.sort(Glob.IMAGEALLARY);
        Collections.reverse(Glob.IMAGEALLARY);
        creationAdapter = new CreationAdapter(MyCreation.this,Glob.IMAGEALLARY);
        lv_my_creation.setAdapter(creationAdapter);
        Iv_back_creation = findViewById(R.id.Iv_back_creation);
        Iv_back_creation.setOnClickListener(new CreationBackClickListener(this));
    }

    class CreationBackClickListener implements View.OnClickListener {
        final MyCreation myCreation;

        CreationBackClickListener(MyCreation myCreation) {
            this.myCreation =myCreation;
        }

        public void onClick(View arg0) {
            myCreation.finish();
        }
    }
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void setnoimg() {


        if (Glob.IMAGEALLARY.size() > 0) {
            this.noImage.setVisibility(View.GONE);
            this.lv_my_creation.setVisibility(View.VISIBLE);
        } else {
            this.noImage.setVisibility(View.VISIBLE);
            this.lv_my_creation.setVisibility(View.GONE);
        }

    }
    private void fetchImage() {
        // Clearing first keeps repeated calls from adding the same files twice; the list object
        // stays the same and only its contents change.
        Glob.IMAGEALLARY.clear();
        Glob.listAllImages(new File(Environment.getExternalStorageDirectory().getPath() + "/" + Glob.Edit_Folder_name1 + "/"));
    }
    /**
     * The answer to getImages' request: once read is granted, the grid is refilled as onCreate
     * fills it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 45 with the first result granted refills the list; a denial leaves the list
        // and the views as they were.
        if (requestCode == 45 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchImage();
            Collections.sort(Glob.IMAGEALLARY);
            Collections.reverse(Glob.IMAGEALLARY);
            creationAdapter.notifyDataSetChanged();
            setnoimg();
        }
    }
    /**
     * Below API 23 read permission is granted at install, so the folder is scanned at once. From
     * API 23 on it is scanned only if already granted, and otherwise permission is requested with
     * code 45.
     */
    private void getImages()
    {
        // check if sdk is greater or equal to marshmallow
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // sdk is lower, call your method right away.
            fetchImage();
        }
        else {
            // sdk is greater or equal marshmallow
            // check for permission here
            int result = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                fetchImage();

            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 45);

            }
        }
    }

}
