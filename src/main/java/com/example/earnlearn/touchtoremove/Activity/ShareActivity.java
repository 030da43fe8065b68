package com.example.earnlearn.touchtoremove.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.earnlearn.touchtoremove.R;
import com.example.earnlearn.touchtoremove.Subfile.Glob;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {



    AdView ad;
    private LinearLayout adViewLayout;
    private ImageView finalimg,ic_back,iv_whatsapp,iv_instagram,iv_facebook,iv_Share_More,iv_Twitter,iv_hike,home;
    private TextView ic_path;
    private LinearLayout linearlayout;


    private void bindview() {
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        // finalimg is looked up in onCreate before bindview runs, and this line depends on that
        // order.
        finalimg.setImageBitmap(Glob.final_picture);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);

        iv_Share_More = findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);

    }




    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {
        // The image share intent is built on every click, the back arrow included, and each app
        // case then pins it to one package.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));

        switch (view.getId()) {
            case R.id.ic_back:
                // NEW_TASK with CLEAR_TASK empties the task, so MainActivity starts as its only
                // activity and the share and editor screens are dropped.
                Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
                finish();
                break;
            case R.id.iv_whatsapp:

                try {


                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));

                    // When the app is missing, startActivity throws ActivityNotFoundException, and
                    // the catch turns it into a toast.
                    startActivity(shareIntent);

                } catch (Exception e) {

                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();


                }
                break;
            case R.id.iv_instagram:

                try {
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));

                    startActivity(shareIntent);

                } catch (Exception e) {

                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();


                }
                break;
            case R.id.iv_facebook:

                try {
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));

                    startActivity(shareIntent);

                } catch (Exception e) {

                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();


                }
                break;

            case R.id.iv_Share_More:

                // A fresh intent with no package is wrapped in a chooser, so the user picks any
                // app that accepts images.
                Intent shareIntent1 = new Intent(Intent.ACTION_SEND);

                shareIntent1.setType("image/*");

                shareIntent1.putExtra(Intent.EXTRA_TEXT, Glob.app_name);
                shareIntent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));

                startActivity(Intent.createChooser(shareIntent1, "Share Image using"));

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);



        com.facebook.ads.AdView adsFb = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        RelativeLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adsFb);
        adsFb.loadAd();
        // Must run before onClick sends any file Uri.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());



        finalimg = findViewById(R.id.finalimg);
        bindview();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and MainActivity is then started in a cleared
        // task, as the back arrow does.
        super.onBackPressed();
        Intent intent = new Intent(ShareActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
        finish();
    }
}
