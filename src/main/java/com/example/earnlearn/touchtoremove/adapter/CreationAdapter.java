/*
 * Backs a grid of saved images. Each cell shows a Glide thumbnail of images[j], and tapping it
 * opens a full-screen dialog for the path at the same index of Glob.IMAGEALLARY. From that dialog
 * the file can be deleted or shared. Delete removes the file, then starts MainActivity and
 * finishes the hosting MyCreation, so the list is rebuilt rather than edited in place. Share
 * re-encodes the decoded bitmap as PNG into a single temp file on external storage and offers it
 * through a chooser. Cells are recycled through a ViewHolder stored as the view tag.
 */
package com.example.earnlearn.touchtoremove.adapter;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.earnlearn.touchtoremove.Activity.MainActivity;
import com.example.earnlearn.touchtoremove.Activity.MyCreation;
import com.example.earnlearn.touchtoremove.R;
import com.example.earnlearn.touchtoremove.Subfile.Glob;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class CreationAdapter extends BaseAdapter {
    ArrayList<String> images = new ArrayList<String>();
    SparseBooleanArray selected;
    AdView ad;
    private MyCreation dactivity;
    private int imageSize;
    private LayoutInflater inflater = null;


    public interface  noimage{
        void setnoimg();
    }

    public CreationAdapter(MyCreation mycreation, ArrayList<String> gallary) {
        this.dactivity = mycreation;
        // Keeps the caller's list itself, not a copy, so getCount and the thumbnail loads see the
        // caller's later changes once the grid is refreshed.
        images = gallary;
        inflater = (LayoutInflater) dactivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The size taken from the list at construction is only a starting capacity for the sparse
        // array.
        selected = new SparseBooleanArray(images.size());
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int j, View v, ViewGroup parent) {
        View vi = v;
        ViewHolder holder;
        if (vi == null) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            vi = LayoutInflater.from(dactivity).inflate(R.layout.list_gallary, parent, false);
            holder = new ViewHolder();

            holder.frm = vi.findViewById(R.id.frm);
            holder.imageView = vi.findViewById(R.id.imgIcon);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

            // The listener is attached on every bind, recycled cells included, so j is always the
            // cell's current position.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // view image
                    final Dialog dialog = new Dialog(dactivity, R.style.MyDialog);
                    DisplayMetrics metrics = new DisplayMetrics();
                    dactivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // The viewer fills the whole display.
                    int diglogH = metrics.heightPixels;
                    int diglogW = metrics.widthPixels;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.setContentView(R.layout.activity_full_screen_view);
                    dialog.getWindow().setLayout(
                            diglogW, diglogH);
                    dialog.setCanceledOnTouchOutside(true);

                    ImageView img = dialog.findViewById(R.id.iv_image);
                    // The viewer reads its path from Glob.IMAGEALLARY at j, not from images, so
                    // the two lists must hold the same paths in the same order for the dialog to
                    // match the tapped thumbnail.
                    img.setImageURI(Uri.parse(Glob.IMAGEALLARY.get(j)));
                    // Decoded once when the dialog opens and kept for the share button below.
                    final Bitmap bmp = BitmapFactory.decodeFile(Glob.IMAGEALLARY.get(j));
                    final File file=new File(Glob.IMAGEALLARY.get(j));

                    ImageView imgShare =  dialog.findViewById(R.id.imgShare);
                    ImageView imgDelete =  dialog.findViewById(R.id.imgDelete);

                    imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The boolean from delete is ignored. Instead of removing the entry
                            // from images, the host is replaced by a fresh MainActivity and
                            // finished, which drops whatever list it was showing.
                            file.delete();
                            dialog.dismiss();
                            Intent intent=new Intent(dactivity, MainActivity.class);
                            dactivity.startActivity(intent);
                            dactivity.finish();
                        }
                    });

                    imgShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // bmp is null if the file could not be decoded. compress then throws,
                            // and the catch below logs it and tells the user.
                            File root = Environment.getExternalStorageDirectory();
                            // Every share writes to the same temp/temp.png under external storage,
                            // overwriting the previous one.
                            File tempFolder = new File(root.getAbsolutePath() + "/temp/");
                            tempFolder.mkdirs();
                            File tempImage = new File(tempFolder, "temp.png");
                            try {
                                Intent share=new Intent(Intent.ACTION_SEND);
                                share.setType("image/png");
                                // try-with-resources closes the stream before the intent goes out,
                                // so the receiving app reads a finished file.
                                try (OutputStream out=new FileOutputStream(tempImage)) {
                                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                }
                                share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(tempImage));
                                dactivity.startActivity(Intent.createChooser(share,"temp"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(dactivity, "Couldn't share the picture", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    dialog.show();

                }
            });
        // Glide loads the thumbnail for images[j] asynchronously into the cell's ImageView.
        Glide.with(dactivity).load(images.get(j)).into(holder.imageView);
        System.gc();
        return vi;
    }

    /**
     * Decodes path as ARGB_8888 and installs it through WallpaperManager; msg is not read. An
     * IOException from setBitmap shows the failure toast, and otherwise the success toast is
     * shown.
     */
    private void setWallpaper(String msg, String path) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(dactivity);
        DisplayMetrics metrics = new DisplayMetrics();
        dactivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            wallpaperManager.setBitmap(bitmap);
            // Suggests half the display size, for example 540 by 960 on a 1080 by 1920 display.
            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(dactivity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(dactivity, "Wallpaper not set", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches a cell's views in its tag so that recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
        public FrameLayout frm;
    }

}
