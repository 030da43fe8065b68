/*
 * Lets the user retouch one picture. openPicture decodes the picture and turns it upright, and
 * setPicture keeps a mutable copy plus a transparent overlay of the same size. onTouch maps finger
 * positions into picture pixels and hands them to stroke. Remove Object and Quick Repair paint
 * into the overlay, and fill rebuilds the overlaid pixels from their unmarked surroundings, either
 * on Apply or each time a finger lifts. Clone Stamp paints straight into the picture with a
 * shifted copy of it. The picture is shared with the adjust screen through Glob.picture, and save
 * writes it out and hands it to the share screen.
 */
package com.example.earnlearn.touchtoremove.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.earnlearn.touchtoremove.R;
import com.example.earnlearn.touchtoremove.Subfile.Glob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The editor. It opens the picture that MainActivity sends, the intent's data Uri (gallery) or
 * the extras picpath and picorient (camera), and works on it in the tool that Glob.position names:
 * 1 Remove Object, 2 Quick Repair, 3 Clone Stamp. Back ends it with RESULT_CANCELED; Save ends it
 * with RESULT_FIRST_USER, so that MainActivity closes too.
 */
public class TouchRetouchActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    public static final String TOUCHRETOUCH_FOLDER = "TouchToRemove";
    /**
     * Request code that onActivityResult checks to know the adjust screen has returned.
     */
    private static final int REQUEST_ADJUST = 401;
    // The brush's width on the screen, in dp.
    private static final float BRUSH_DP = 24.0F;
    /**
     * picture is the mutable bitmap being edited; mark is a same-sized overlay whose pixels with
     * non-zero alpha are the ones fill replaces.
     */
    private Bitmap picture, mark;
    private ImageView pictureView, markView;
    private final Paint markPaint = new Paint();
    private final Paint clonePaint = new Paint();
    /**
     * Last stroke point in picture pixels, where the next line segment starts.
     */
    private float lastX, lastY;
    /**
     * Whether the current gesture draws; it is false between gestures and for the Clone Stamp
     * source tap, so stroke then ignores moves.
     */
    private boolean painting;
    // Clone Stamp: the source tap, and the source less the first stroke's start.
    private PointF source, offset;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_retouch);
        // The picture is opened before any view is wired, so an unreadable picture ends the screen
        // with no listeners set.
        Bitmap opened = openPicture();
        if (opened == null) {
            Toast.makeText(this, R.string.text_unreadable, Toast.LENGTH_LONG).show();
            cancel();
            return;
        }
        pictureView = findViewById(R.id.retouch_picture);
        markView = findViewById(R.id.retouch_mark);
        markView.setOnTouchListener(this);
        findViewById(R.id.retouch_back).setOnClickListener(this);
        findViewById(R.id.retouch_adjust).setOnClickListener(this);
        findViewById(R.id.retouch_save).setOnClickListener(this);
        findViewById(R.id.retouch_apply).setOnClickListener(this);
        // Only Remove Object needs Apply, because Quick Repair fills at each lifted finger and
        // Clone Stamp never fills.
        findViewById(R.id.retouch_apply).setVisibility(tool() == 1 ? View.VISIBLE : View.GONE);
        // Indexed by tool() - 1, which is always 0 to 2 because tool() returns only 1, 2 or 3.
        int[] toolNames = {R.string.remove_object, R.string.quick_repair, R.string.clone_stamp};
        ((TextView) findViewById(R.id.retouch_tool)).setText(toolNames[tool() - 1]);
        // Any non-zero alpha marks a pixel for fill; the colour only shows the user what is
        // marked.
        markPaint.setColor(0x99FF1744);
        // Round caps and joins let the consecutive segments of one stroke meet without gaps.
        for (Paint paint : new Paint[]{markPaint, clonePaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        setPicture(opened);
    }

    /**
     * Any Glob.position other than 2 or 3, including 0 when none was picked, counts as Remove
     * Object.
     */
    private int tool() {
        return Glob.position == 2 || Glob.position == 3 ? Glob.position : 1;
    }

    /** The sent picture turned upright by its EXIF orientation, or null when it can't be read. */
    private Bitmap openPicture() {
        Intent intent = getIntent();
        Bitmap bitmap;
        // The data Uri wins over picpath; with neither, FileInputStream gets null and throws a
        // NullPointerException, which the RuntimeException branch catches.
        try (InputStream in = intent.getData() != null ? getContentResolver().openInputStream(intent.getData()) : new FileInputStream(intent.getStringExtra("picpath"))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        // decodeStream returns null for data it cannot decode instead of throwing.
        if (bitmap == null) {
            return null;
        }
        Matrix rotation = new Matrix();
        // String.valueOf turns a missing extra into the text "null", which matches no case and so
        // means no rotation.
        String orientation = String.valueOf(intent.getStringExtra("picorient"));
        // EXIF orientation 6 needs 90 degrees, 3 needs 180 and 8 needs 270; a 90 or 270 turn swaps
        // the sides, so 4000 by 3000 becomes 3000 by 4000.
        rotation.setRotate(orientation.equals("6") ? 90 : orientation.equals("3") ? 180 : orientation.equals("8") ? 270 : 0);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
    }

    private void setPicture(Bitmap bitmap) {
        // A mutable copy is needed because stroke and fill draw into it; Glob.picture then holds
        // the same object, so the adjust screen starts from the current edits.
        picture = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Glob.picture = picture;
        // A new overlay starts fully transparent, so no pixel is marked.
        mark = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        pictureView.setImageBitmap(picture);
        markView.setImageBitmap(mark);
        // Clone Stamp needs a new source tap after the picture changes.
        source = null;
        offset = null;
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onBackPressed() {
        cancel();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retouch_back:
                cancel();
                return;
            case R.id.retouch_apply:
                fill();
                return;
            case R.id.retouch_adjust:
                // When this request code returns, onActivityResult reloads the picture.
                startActivityForResult(new Intent(this, AdjustActivity.class), REQUEST_ADJUST);
                return;
            case R.id.retouch_save:
                save();
                return;
            default:
        }
    }

    /** AdjustActivity's Next leaves the adjusted picture in Glob.picture; its back leaves ours. */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADJUST) {
            // This runs for any result code, so marks and the Clone Stamp source are dropped even
            // when the adjust screen was backed out of.
            setPicture(Glob.picture);
        }
    }

    /** Touches are mapped through the view's scaling to the picture's own pixels. */
    public boolean onTouch(View view, MotionEvent event) {
        // Inverting the image matrix turns view coordinates into picture coordinates; for a
        // picture drawn at half size from the view's corner, a touch at (100, 40) maps to (200,
        // 80).
        Matrix toPicture = new Matrix();
        markView.getImageMatrix().invert(toPicture);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        // The brush keeps a fixed width on screen: 24 dp times density gives screen pixels, and
        // mapRadius scales that to picture pixels, so density 2 on a half-size picture gives 24 *
        // 2 * 2 = 96.
        float brush = BRUSH_DP * getResources().getDisplayMetrics().density * toPicture.mapRadius(1.0F);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = point[0];
                lastY = point[1];
                painting = true;
                if (tool() == 3) {
                    // The first Clone Stamp touch only picks the source point and draws nothing.
                    if (source == null) {
                        source = new PointF(point[0], point[1]);
                        painting = false;
                        return true;
                    }
                    // The offset is fixed at the first stroke after a source tap and kept for
                    // later strokes, so the source moves in step with the brush; source (100, 50)
                    // and start (300, 80) give an offset of (-200, -30).
                    if (offset == null) {
                        offset = new PointF(source.x - point[0], source.y - point[1]);
                    }
                    // Copies from the picture as it was when the stroke began.
                    BitmapShader shader = new BitmapShader(picture.copy(Bitmap.Config.ARGB_8888, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    // Translating the shader by minus the offset makes canvas point p show the
                    // copy's pixel at p plus the offset, so the stroke's start shows the source
                    // point; CLAMP repeats edge pixels past the border.
                    Matrix shift = new Matrix();
                    shift.setTranslate(-offset.x, -offset.y);
                    shader.setLocalMatrix(shift);
                    clonePaint.setShader(shader);
                }
                stroke(point[0], point[1], brush);
                return true;
            case MotionEvent.ACTION_MOVE:
                stroke(point[0], point[1], brush);
                return true;
            case MotionEvent.ACTION_UP:
                stroke(point[0], point[1], brush);
                // Quick Repair fills after every stroke; painting is false here only after a
                // source tap, which must not fill.
                if (painting && tool() == 2) {
                    fill();
                }
                painting = false;
                return true;
            default:
                return false;
        }
    }

    /**
     * Each call draws from the last point to (x, y), so successive move events join into one
     * stroke without gaps; the width is set on every call because the brush follows the current
     * zoom.
     */
    private void stroke(float x, float y, float brush) {
        if (!painting) {
            return;
        }
        Paint paint = tool() == 3 ? clonePaint : markPaint;
        paint.setStrokeWidth(brush);
        // Clone Stamp writes into the picture itself, while the other tools draw only into the
        // overlay.
        new Canvas(tool() == 3 ? picture : mark).drawLine(lastX, lastY, x, y, paint);
        lastX = x;
        lastY = y;
        pictureView.invalidate();
        markView.invalidate();
    }

    /**
     * Fills the marked pixels inward from the mark's edge: each pass gives every marked pixel that
     * touches known pixels the average of those known neighbours, which are then known too. The
     * mark is cleared after.
     */
    private void fill() {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        int[] marks = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        mark.getPixels(marks, 0, width, 0, 0, width, height);
        boolean[] known = new boolean[width * height];
        int[] todo = new int[width * height];
        int left = 0;
        for (int i = 0; i < marks.length; i++) {
            known[i] = Color.alpha(marks[i]) == 0;
            if (!known[i]) {
                todo[left++] = i;
            }
        }
        // No pass fills more than the first count of pixels, so arrays of that size are enough.
        int[] edge = new int[left];
        int[] colours = new int[left];
        while (left > 0) {
            int edges = 0;
            int stillLeft = 0;
            for (int t = 0; t < left; t++) {
                int i = todo[t];
                int x = i % width;
                int y = i / width;
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The 3 by 3 window is clipped at the borders, and the centre pixel is never known
                // here. For example, known neighbours of opaque red and opaque blue average to
                // ARGB (255, 127, 0, 127) by integer division.
                for (int ny = Math.max(0, y - 1); ny <= Math.min(height - 1, y + 1); ny++) {
                    for (int nx = Math.max(0, x - 1); nx <= Math.min(width - 1, x + 1); nx++) {
                        int n = ny * width + nx;
                        if (known[n]) {
                            a += Color.alpha(pixels[n]);
                            r += Color.red(pixels[n]);
                            g += Color.green(pixels[n]);
                            b += Color.blue(pixels[n]);
                            count++;
                        }
                    }
                }
                if (count > 0) {
                    edge[edges] = i;
                    colours[edges++] = Color.argb(a / count, r / count, g / count, b / count);
                } else {
                    todo[stillLeft++] = i;
                }
            }
            // When no marked pixel touches a known one, as when the whole picture is marked, the
            // remaining pixels keep their colours.
            if (edges == 0) {
                break;
            }
            // Colours are written only after the whole pass, so each pass reads only pixels known
            // before it and the result does not depend on scan order.
            for (int e = 0; e < edges; e++) {
                pixels[edge[e]] = colours[e];
                known[edge[e]] = true;
            }
            left = stillLeft;
        }
        picture.setPixels(pixels, 0, width, 0, 0, width, height);
        mark.eraseColor(Color.TRANSPARENT);
        pictureView.invalidate();
        markView.invalidate();
    }

    /** Saves the picture under a time-stamped name, so that a name sort puts the newest first. */
    private void save() {
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name1);
        // If the folder can't be made, the FileOutputStream below fails and the error toast shows.
        folder.mkdirs();
        // Locale.US keeps the stamp in ASCII digits, and the milliseconds keep two saves in the
        // same second apart.
        File file = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.text_sd_card_error, Toast.LENGTH_LONG).show();
            return;
        }
        // The share screen gets the picture and its path from Glob.
        Glob.final_picture = picture;
        Glob.final_pic_uri = file.getPath();
        startActivity(new Intent(this, ShareActivity.class));
        // RESULT_FIRST_USER makes MainActivity finish as well, as its test checks.
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
