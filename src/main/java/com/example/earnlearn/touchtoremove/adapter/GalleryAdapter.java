/*
 * Backs a list of saved image paths in which each row offers share, set-as-wallpaper and delete
 * buttons. getView wires each button to a small listener class that holds the adapter and the row
 * position. Each click opens a Yes/No AlertDialog that can't be dismissed by back or outside taps:
 * its Yes listener does the work and its No listener cancels. Share first has
 * MediaScannerConnection scan the file, so the chooser gets the media Uri from the scan callback.
 * Set-as decodes the file for WallpaperManager, and delete removes the file and the list entry and
 * then refreshes the adapter.
 */
package com.example.earnlearn.touchtoremove.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.earnlearn.touchtoremove.R;
import com.example.earnlearn.touchtoremove.Subfile.Glob;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; the delete flow removes entries from it, so the caller
     * sees deletions too.
     */
    ArrayList<String> images = new ArrayList<String>();
    SparseBooleanArray selected;
    private Activity dactivity;
    private int imageSize;
    private LayoutInflater inflater = null;

    public GalleryAdapter(Activity mycreation, ArrayList<String> gallary) {
        this.dactivity = mycreation;
        images = gallary;
        inflater = (LayoutInflater) dactivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selected = new SparseBooleanArray(images.size());
    }

    /**
     * Decodes the file at path as ARGB_8888, installs it through WallpaperManager, then suggests
     * half the display size as wallpaper dimensions, for example 540 by 960 on a 1080 by 1920
     * display. msg is not read, and an IOException from setBitmap leads to the failure toast.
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
            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(dactivity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(dactivity, "Wallpaper not set", Toast.LENGTH_LONG).show();
        }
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
        // Only a newly inflated row looks up its buttons; a recycled row reuses the ones kept in
        // its tag.
        if (vi == null) {
            vi = LayoutInflater.from(dactivity).inflate(R.layout.list_gallery, parent, false);
            holder = new ViewHolder();

            holder.imageIcon = vi.findViewById(R.id.imgIcon);
            holder.deleteButton = vi.findViewById(R.id.imgDelete);
            holder.shareButton = vi.findViewById(R.id.imgShare);
            holder.setAsButton = vi.findViewById(R.id.imgSetAs);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

         /* code to do share and delete option */
        holder.shareButton.setOnClickListener(new ShareClickListener(this, j));
        // New listeners are made on every bind, recycled rows included, so each button carries the
        // position the row shows now. After a delete, notifyDataSetChanged re-binds the rows and
        // refreshes these positions.
        holder.setAsButton.setOnClickListener(new SetAsClickListener(this, j));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, j));

        System.gc();


        return vi;
    }


    /**
     * Has the media scanner index the file at name, with the MIME type left null so that the
     * scanner goes by the file extension. The share intent is built in ShareScanListener once the
     * scan completes, carrying message as its text.
     */
    public void shareImage(String message, String name) {
        MediaScannerConnection.scanFile(dactivity,
                new String[]{name}, null,
                new ShareScanListener(this, message));
    }

    /**
     * Row share button: the confirmation dialog ignores back and outside taps, and only Yes goes
     * on to shareImage.
     */
    class ShareClickListener implements View.OnClickListener {
        GalleryAdapter adapter;
        // list position of the row this listener belongs to
        final int position;

        ShareClickListener(GalleryAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.dactivity);
            builder.setTitle("Share");
            builder.setMessage("Do You Want to Share ?")
                    .setCancelable(false).setPositiveButton("Yes",
                    new ShareConfirmListener(ShareClickListener.this))
                    .setNegativeButton("No",
                            new ShareCancelListener(ShareClickListener.this));
            AlertDialog alert = builder.create();
            alert.show();
        }

        class ShareConfirmListener implements
                DialogInterface.OnClickListener {
            final ShareClickListener parent;

            ShareConfirmListener(ShareClickListener parent) {
                this.parent = parent;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Shares the row's path with a caption that joins Glob.app_name and Glob.app_link.
                parent.adapter.shareImage(Glob.app_name +
                        " Created By : " + Glob.app_link, parent.adapter.images.get(parent.position));
            }
        }


        /**
         * No closes the dialog and leaves the file untouched.
         */
        class ShareCancelListener implements
                DialogInterface.OnClickListener {
            ShareClickListener parent;

            ShareCancelListener(ShareClickListener parent) {
                this.parent = parent;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }

    /**
     * Receives the media scanner's result for one file and turns it into a share chooser.
     */
    class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
        GalleryAdapter adapter;
        final String message;

        ShareScanListener(GalleryAdapter adapter, String message) {
            this.adapter = adapter;
            this.message = message;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // The intent is built only after the scan finishes, with the prepared message as text
            // and the returned Uri as the stream.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            // If the scan failed the Uri is null, and the chooser is then sent with no stream
            // attached.
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Marks the chooser to be cleared from the task when the task is reset, so relaunching
            // the app from the launcher does not bring it back.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            adapter.dactivity.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        }
    }

    // fun - set as wallpaper
    class SetAsClickListener implements View.OnClickListener {
        /**
         * Row set-as button: it confirms in a dialog that can't be cancelled, and Yes then applies
         * the row's image as wallpaper.
         */
        final GalleryAdapter adapter;
        // list position of the row this listener belongs to
        final int position;

        SetAsClickListener(GalleryAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.dactivity);
            builder.setTitle("Set As");
            builder.setMessage("Do You Want to Set As Wallpaper ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new SetAsConfirmListener(SetAsClickListener.this))
                    .setNegativeButton("No", new SetAsCancelListener(SetAsClickListener.this));
            AlertDialog alert = builder.create();
            alert.show();

        }

        class SetAsConfirmListener implements DialogInterface.OnClickListener {
            final SetAsClickListener parent;

            SetAsConfirmListener(SetAsClickListener parent) {
                this.parent = parent;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the path matters here; setWallpaper ignores its message argument and shows
                // its own toasts.
                parent.adapter.setWallpaper("Diversity", parent.adapter.images.get(parent.position));
            }
        }

        class SetAsCancelListener implements DialogInterface.OnClickListener {
            final SetAsClickListener parent;

            SetAsCancelListener(SetAsClickListener parent) {
                this.parent = parent;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }

    // fun - Delete
    class DeleteClickListener implements View.OnClickListener {
        /**
         * Row delete button: it confirms in a dialog that can't be cancelled before anything is
         * removed.
         */
        final GalleryAdapter adapter;
        // list position of the row this listener belongs to
        final int position;

        DeleteClickListener(GalleryAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.dactivity);
            builder.setTitle("Delete");
            builder.setMessage("Do You Want to Delete ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DeleteConfirmListener(DeleteClickListener.this))
                    .setNegativeButton("No", new DeleteCancelListener(DeleteClickListener.this));
            AlertDialog alert = builder.create();
            alert.show();
        }

        class DeleteConfirmListener implements DialogInterface.OnClickListener {
            final DeleteClickListener parent;

            DeleteConfirmListener(DeleteClickListener parent) {
                this.parent = parent;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the file only if it is still there, then the list entry, so the row
                // disappears even when the file was already gone.
                File file = new File(parent.adapter.images.get(parent.position));
                if (file.exists()) {
                    file.delete();
                }
                // remove(int) drops the entry by index and shifts later entries down: deleting
                // position 1 of three paths moves the former index 2 to index 1, and the notify
                // that follows re-binds that row with its new position.
                parent.adapter.images.remove(parent.position);
                parent.adapter.notifyDataSetChanged();
                // Once the last entry is gone, a toast tells the user the list is empty.
                if (parent.adapter.images.size() == 0) {
                    Toast.makeText(parent.adapter.dactivity, "No Image Found..", Toast.LENGTH_LONG).show();
                }

            }
        }

        class DeleteCancelListener implements DialogInterface.OnClickListener {
            final DeleteClickListener parent;

            DeleteCancelListener(DeleteClickListener parent) {
                this.parent = parent;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }

    /**
     * Holds a row's thumbnail view and its three action buttons, kept in the row's tag.
     */
    static class ViewHolder {
        ImageView imageIcon;
        ImageView shareButton;
        ImageView setAsButton;
        ImageView deleteButton;
    }

}
