/*
 * Lets the user tune the colours of the shared picture in Glob.picture with seek bars, and on Next
 * writes the on-screen result back to Glob.picture. Two chains of ColorMatrix stages each start
 * again from the unchanged source bitmap adjustbit1 and pass a fresh bitmap from stage to stage
 * through fields. applyFilter runs hue/saturation, brightness/contrast, glow and lightness.
 * Allseekcall runs hue/saturation/vibrance, brightness/contrast, glow, then red/green/blue gains
 * with lightness. Whichever chain ran last sets the image view's bitmap, while temperature is a
 * colour filter on the image view itself, looked up in a table of 37 RGB triples. Footer buttons
 * switch the visible slider panel, and a compare button shows the original picture while it is
 * pressed.
 */
package com.example.earnlearn.touchtoremove.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.earnlearn.touchtoremove.R;
import com.example.earnlearn.touchtoremove.Subfile.Glob;
import com.example.earnlearn.touchtoremove.Subfile.Model;
import com.example.earnlearn.touchtoremove.loadads;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Each stage method reads its input from the bitmap field filled by the stage before it. The
 * stages must therefore run in the order applyFilter and Allseekcall call them: a later stage
 * called first finds a null field and throws a NullPointerException.
 */
public class AdjustActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Lightness matrix for the Allseekcall chain, in ColorMatrix row order (4 rows of 5).
     * lightbarpannel rewrites only the red, green and blue offsets at indices 4, 9 and 14.
     */
    public float[] lightnessMatrixValues;
    /**
     * Same layout, used only by setLightness in the applyFilter chain. Keeping it apart from
     * lightnessMatrixValues means the two chains never write the same array.
     */
    public float[] mainMatrix;
    private FrameLayout adjust_fl_Main, fl_ListPanel;
    /**
     * adjustbit1 is the source for both chains. The applyFilter chain fills newHueBitmap,
     * newbmpBrightContrast, newGlowBitmap and newLightnessBitmap. The Allseekcall chain fills
     * hueSaturationBitmap, brightnessBitmap, glowBitmap (declared below) and lightBitmap.
     */
    private Bitmap lightBitmap, result1, hueSaturationBitmap, adjustbit, adjustbit1, brightnessBitmap, newbmpBrightContrast, newHueBitmap, newLightnessBitmap, newGlowBitmap;
    private ImageView adjust_Back, adjust_Next;
    private ImageView adjust_iv_Original_Image, adjust_iv_CompareImage, adjust_iv_Compare;
    private HorizontalScrollView adjust_ll_Footer;
    private LinearLayout lll_Hue, lll_Sat, lll_Br, lll_Cont, lll_Temp, lll_Glow, lll_Lightness, lll_RGB, lll_Vibrance;
    private ImageView ll_Hue, ll_Sat, ll_Br, ll_Cont, ll_Temp, ll_Glow, ll_Lightness, ll_RGB, ll_Vibrance;
    private TextView tv_Hue, tv_Sat, tv_Br, tv_Cont, tv_Temp, tv_Glow, tv_Lightness, tv_RGB, tv_Vibrance;
    private LinearLayout ll_Hue_Panel, ll_Saturation_Panel, ll_Bright_Panel, ll_Contrast_Panel, ll_Temp_Panel, ll_Glow_Panel, ll_Lightness_Panel, ll_Vibrance_Panel, ll_RGB_Panel;
    private SeekBar huebar, satbar, brightbar, contbar, tempbar, lightbar, glowbar, redbar, bluebar, greenbar, Vibrancebar;
    private ColorMatrix colormatrix, colormatrix1, hueMatrix, brightness_contrastMatrix, colormatrix2, temratureMatrix;
    /**
     * Index into Glob.temp written by tempseek.
     */
    private int tempid;
    /**
     * Last red, green and blue bar values, 0 to 512, read by lightbarpannel; 255 means a gain of
     * 1.0.
     */
    private int seekR, seekG, seekB;
    /**
     * Index into Glob.temp written by doTemperature, 0 to 36 for bar values 0 to 100.
     */
    private int tempraturePosition;
    private Bitmap spareBitmap, glowBitmap;
    private InterstitialAd mInterstitialAdMob;

    /**
     * Both arrays start as the identity: 1 at indices 0, 6, 12 and 18, every offset 0.
     */
    public AdjustActivity() {
        this.lightnessMatrixValues = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        this.mainMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    /**
     * Rebuilds every stage from adjustbit1, so moving one bar reapplies all other bars at their
     * current values rather than compounding earlier results. With all bars at their defaults,
     * only two steps change colours: saturation 255/256 and glow 250/255.
     */
    private void Allseekcall() {
        callhugandsat();
        briandcont();
        glowpannal();
        lightbarpannel();
    }

    /**
     * Must run after setContentView, because every lookup is by id in the inflated layout. The
     * edited view and the compare view both start with the same Glob.picture bitmap.
     */
    private void Bind() {
        adjust_Back = findViewById(R.id.adjust_Back);
        adjust_Back.setOnClickListener(this);
        adjust_Next = findViewById(R.id.adjust_Next);
        adjust_Next.setOnClickListener(this);
        adjust_fl_Main = findViewById(R.id.adjust_fl_Main);
        adjust_iv_Original_Image = findViewById(R.id.adjust_iv_Original_Image);
        adjust_iv_Original_Image.setImageBitmap(Glob.picture);
        adjust_iv_CompareImage = findViewById(R.id.adjust_iv_CompareImage);
        adjust_iv_CompareImage.setImageBitmap(Glob.picture);
        adjust_iv_Compare = findViewById(R.id.adjust_iv_Compare);
        // The compare image is shown only while this button is held, see CompareTouchListener.
        adjust_iv_Compare.setOnTouchListener(new CompareTouchListener(this));
        fl_ListPanel = findViewById(R.id.fl_ListPanel);
        adjust_ll_Footer = findViewById(R.id.adjust_ll_Footer);
        lll_Hue = findViewById(R.id.lll_Hue);
        lll_Hue.setOnClickListener(this);
        lll_Sat = findViewById(R.id.lll_Sat);
        lll_Sat.setOnClickListener(this);
        lll_Br = findViewById(R.id.lll_Br);
        lll_Br.setOnClickListener(this);
        lll_Cont = findViewById(R.id.lll_Cont);
        lll_Cont.setOnClickListener(this);
        lll_Temp = findViewById(R.id.lll_Temp);
        lll_Temp.setOnClickListener(this);
        lll_Glow = findViewById(R.id.lll_Glow);
        lll_Glow.setOnClickListener(this);
        lll_Lightness = findViewById(R.id.lll_Lightness);
        lll_Lightness.setOnClickListener(this);
        lll_Vibrance = findViewById(R.id.lll_Vibrance);
        lll_Vibrance.setOnClickListener(this);
        lll_RGB = findViewById(R.id.lll_RGB);
        lll_RGB.setOnClickListener(this);
        ll_Hue = findViewById(R.id.ll_Hue);
        ll_Sat = findViewById(R.id.ll_Sat);
        ll_Br = findViewById(R.id.ll_Br);
        ll_Cont = findViewById(R.id.ll_Cont);
        ll_Temp = findViewById(R.id.ll_Temp);
        ll_Glow = findViewById(R.id.ll_Glow);
        ll_Lightness = findViewById(R.id.ll_Lightness);
        ll_Vibrance = findViewById(R.id.ll_Vibrance);
        ll_RGB = findViewById(R.id.ll_RGB);
        tv_RGB = findViewById(R.id.tv_RGB);
        tv_Hue = findViewById(R.id.tv_Hue);
        tv_Sat = findViewById(R.id.tv_Sat);
        tv_Br = findViewById(R.id.tv_Br);
        tv_Cont = findViewById(R.id.tv_Cont);
        tv_Temp = findViewById(R.id.tv_Temp);
        tv_Glow = findViewById(R.id.tv_Glow);
        tv_Lightness = findViewById(R.id.tv_Lightness);
        tv_Vibrance = findViewById(R.id.tv_Vibrance);
        // Each bind method sets its bar's default before attaching the listener, so these
        // setProgress calls trigger no render. The first render waits for a user move, by which
        // time every bar that either chain reads is bound.
        bindVibrancePanel();
        RGB();
        bindHuePanel();
        bindSaturationPanel();
        bindBrightPanel();
        bindContrastPanel();
        bindTempPanel();
        bindGlowPanel();
        bindLightnessPanel();
    }

    /**
     * Each colour bar spans 0 to 512 with default 255. lightbarpannel divides by 255, so the
     * default gives gain 1.0, 510 gives 2.0 and 0 zeroes red or green.
     */
    private void RGB() {
        ll_RGB_Panel = findViewById(R.id.ll_RGB_Panel);
        redbar = findViewById(R.id.redbar);
        bluebar = findViewById(R.id.bluebar);
        greenbar = findViewById(R.id.greenbar);
        redbar.setMax(512);
        redbar.setProgress(255);
        redbar.setOnSeekBarChangeListener(new RedSeekListener(this));
        bluebar.setMax(512);
        bluebar.setProgress(255);
        bluebar.setOnSeekBarChangeListener(new BlueSeekListener(this));
        greenbar.setMax(512);
        greenbar.setProgress(255);
        greenbar.setOnSeekBarChangeListener(new GreenSeekListener(this));
    }

    /**
     * Runs four stages in dependency order and shows newLightnessBitmap. The shown result carries
     * no vibrance or red/green/blue gains, because those matrices exist only in the Allseekcall
     * chain. The temperature view filter still applies on top.
     */
    private void applyFilter() {
        hue();
        changeBitmapContrastBrightness();
        highlight();
        setLightness();
    }

    /**
     * Range 0 to 130, default 65. briandcont and changeBitmapContrastBrightness subtract 65,
     * giving an offset of -65 to 65 added to each colour channel.
     */
    private void bindBrightPanel() {
        ll_Bright_Panel = findViewById(R.id.ll_Bright_Panel);
        brightbar = findViewById(R.id.brightbar);
        brightbar.setMax(130);
        brightbar.setProgress(65);
        brightbar.setOnSeekBarChangeListener(new BrightSeekListener(this));
    }

    /**
     * Range 0 to 100, turned into a channel gain of 1 + p/100, that is 1.0 to 2.0; the default 0
     * gives 1.0.
     */
    private void bindContrastPanel() {
        ll_Contrast_Panel = findViewById(R.id.ll_Contrast_Panel);
        contbar = findViewById(R.id.contbar);
        contbar.setMax(100);
        contbar.setProgress(0);
        contbar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
    }

    /**
     * Range 0 to 50, turned into a channel gain of (250 + p)/255, about 0.980 to 1.176.
     */
    private void bindGlowPanel() {
        ll_Glow_Panel = findViewById(R.id.ll_Glow_Panel);
        glowbar = findViewById(R.id.glowbar);
        glowbar.setMax(50);
        glowbar.setProgress(0);
        glowbar.setOnSeekBarChangeListener(new GlowSeekListener(this));
    }

    /**
     * Range 0 to 450 minus 225 gives -225 to 225 degrees. adjustHue clamps this to ±180, so
     * progress below 45 or above 405 acts like the end values.
     */
    private void bindHuePanel() {
        ll_Hue_Panel = findViewById(R.id.ll_Hue_Panel);
        huebar = findViewById(R.id.huebar);
        huebar.setMax(450);
        huebar.setProgress(225);
        huebar.setOnSeekBarChangeListener(new HueSeekListener(this));
    }

    /**
     * Range 0 to 400 minus 200 gives an offset of -200 to 200 added to red, green and blue. The
     * default 200 adds nothing.
     */
    private void bindLightnessPanel() {
        ll_Lightness_Panel = findViewById(R.id.ll_Lightness_Panel);
        lightbar = findViewById(R.id.lightbar);
        lightbar.setMax(400);
        lightbar.setProgress(200);
        lightbar.setOnSeekBarChangeListener(new LightnessSeekListener(this));
    }

    /**
     * Range 0 to 475, mapped to a saturation of (p + 18)/256: 0 gives about 0.070, the default 237
     * gives 255/256 and 475 gives about 1.926.
     */
    private void bindSaturationPanel() {
        ll_Saturation_Panel = findViewById(R.id.ll_Saturation_Panel);
        satbar = findViewById(R.id.satbar);
        satbar.setMax(475);
        satbar.setProgress(237);
        satbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyFilter();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * setTempratureData fills Glob.temp before the listener is attached, so any doTemperature call
     * finds the table already in place.
     */
    private void bindTempPanel() {
        setTempratureData();
        ll_Temp_Panel = findViewById(R.id.ll_Temp_Panel);
        tempbar = findViewById(R.id.tempbar);
        tempbar.setMax(100);
        tempbar.setProgress(50);
        tempbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes only the image view's colour filter; no bitmap is rebuilt.
                doTemperature();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Second stage of Allseekcall, reading hueSaturationBitmap. Example: brightness 100 and
     * contrast 50 give offset 35 and gain 1.5, so a channel value of 100 becomes 100*1.5 + 35 =
     * 185. ColorMatrix results outside 0 to 255 are clamped when drawn.
     */
    private void briandcont() {
        float brightness = this.brightbar.getProgress() - 65;
        float contrast = 1.0F + this.contbar.getProgress() / 100.0F;
        // Publishes the raw bar values to the shared Glob fields on every render from this chain.
        Glob.brightnessProgress = this.brightbar.getProgress();
        Glob.contrastProgress = this.contbar.getProgress();
        // The gain multiplies each channel around 0, not around mid-grey, so raising contrast also
        // brightens the picture.
        this.colormatrix2 = new ColorMatrix(new float[]{contrast, 0.0F, 0.0F, 0.0F, brightness, 0.0F, contrast, 0.0F, 0.0F, brightness, 0.0F, 0.0F, contrast, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        Bitmap filtered = Bitmap.createBitmap(this.hueSaturationBitmap.getWidth(), this.hueSaturationBitmap.getHeight(), this.hueSaturationBitmap.getConfig());
        Canvas canvas = new Canvas(filtered);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.colormatrix2));
        canvas.drawBitmap(this.hueSaturationBitmap, 0.0F, 0.0F, paint);
        // Copies filtered into a new bitmap through an identity matrix, so brightnessBitmap holds
        // the same pixels as filtered.
        this.brightnessBitmap = Bitmap.createBitmap(this.hueSaturationBitmap.getWidth(), this.hueSaturationBitmap.getHeight(), this.hueSaturationBitmap.getConfig());
        Canvas resultCanvas = new Canvas(this.brightnessBitmap);
        ColorMatrix identity = new ColorMatrix();
        Paint resultPaint = new Paint();
        resultPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        resultCanvas.drawBitmap(filtered, 0.0F, 0.0F, resultPaint);
    }

    /**
     * Called once from onCreate after Bind, since it uses the views Bind looked up. It tints every
     * footer icon white and sets every label white.
     */
    private void callallcolor() {
        this.ll_RGB.setColorFilter(getResources().getColor(R.color.white));
        this.ll_Hue.setColorFilter(getResources().getColor(R.color.white));
        this.ll_Sat.setColorFilter(getResources().getColor(R.color.white));
        this.ll_Br.setColorFilter(getResources().getColor(R.color.white));
        this.ll_Cont.setColorFilter(getResources().getColor(R.color.white));
        this.ll_Temp.setColorFilter(getResources().getColor(R.color.white));
        this.ll_Glow.setColorFilter(getResources().getColor(R.color.white));
        this.ll_Vibrance.setColorFilter(getResources().getColor(R.color.white));
        this.ll_Lightness.setColorFilter(getResources().getColor(R.color.white));
        this.tv_Hue.setTextColor(getResources().getColor(R.color.white));
        this.tv_RGB.setTextColor(getResources().getColor(R.color.white));
        this.tv_Sat.setTextColor(getResources().getColor(R.color.white));
        this.tv_Br.setTextColor(getResources().getColor(R.color.white));
        this.tv_Cont.setTextColor(getResources().getColor(R.color.white));
        this.tv_Temp.setTextColor(getResources().getColor(R.color.white));
        this.tv_Glow.setTextColor(getResources().getColor(R.color.white));
        this.tv_Lightness.setTextColor(getResources().getColor(R.color.white));
        this.tv_Vibrance.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * First stage of Allseekcall. Each postConcat applies its matrix to the result of the ones
     * before, so saturation acts first, then hue rotation, then vibrance. Output goes to
     * hueSaturationBitmap.
     */
    private void callhugandsat() {
        int hueDegrees = this.huebar.getProgress() - 225;
        // Vibrance bar range is 0 to 10, passed as a float factor; see adjustvibration.
        int vibrance = this.Vibrancebar.getProgress();
        this.colormatrix1 = new ColorMatrix();
        this.colormatrix1.setSaturation((this.satbar.getProgress() + 18) / 256.0F);
        this.adjustHue(this.colormatrix1, hueDegrees);
        this.adjustvibration(this.colormatrix1, vibrance);
        Bitmap filtered = Bitmap.createBitmap(this.adjustbit1.getWidth(), this.adjustbit1.getHeight(), this.adjustbit1.getConfig());
        Canvas canvas = new Canvas(filtered);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.colormatrix1));
        canvas.drawBitmap(this.adjustbit1, 0.0F, 0.0F, paint);
        // Identity copy: hueSaturationBitmap ends up with the same pixels as filtered.
        this.hueSaturationBitmap = Bitmap.createBitmap(this.adjustbit1.getWidth(), this.adjustbit1.getHeight(), this.adjustbit1.getConfig());
        Canvas resultCanvas = new Canvas(this.hueSaturationBitmap);
        ColorMatrix identity = new ColorMatrix();
        Paint resultPaint = new Paint();
        resultPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        resultCanvas.drawBitmap(filtered, 0.0F, 0.0F, resultPaint);
    }

    /**
     * Clamps value into [-limit, limit]; for example, 225 with limit 180 gives 180, and -200 gives
     * -180.
     */
    private static float cleanValue(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }

    /**
     * Renders the view and its children, as they draw now, into an ARGB_8888 bitmap of the view's
     * size. Colour filters set on child image views are applied during that draw.
     * Bitmap.createBitmap throws IllegalArgumentException for zero width or height, so the view
     * must already be laid out.
     */
    private Bitmap getbitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Third stage of Allseekcall: scales red, green and blue alike by (250 + p)/255. At p = 0 a
     * channel value of 255 becomes 250; at p = 50 a value of 200 becomes about 235.
     */
    private void glowpannal() {
        float glow = 250 + this.glowbar.getProgress();
        ColorMatrix glowMatrix = new ColorMatrix();
        float[] values = new float[]{glow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, glow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, glow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        glowMatrix.set(values);
        Bitmap filtered = Bitmap.createBitmap(this.brightnessBitmap.getWidth(), this.brightnessBitmap.getHeight(), this.brightnessBitmap.getConfig());
        Canvas canvas = new Canvas(filtered);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(glowMatrix));
        canvas.drawBitmap(this.brightnessBitmap, 0.0F, 0.0F, paint);
        // Identity copy of filtered into glowBitmap, which lightbarpannel reads next.
        this.glowBitmap = Bitmap.createBitmap(this.brightnessBitmap.getWidth(), this.brightnessBitmap.getHeight(), this.brightnessBitmap.getConfig());
        Canvas resultCanvas = new Canvas(this.glowBitmap);
        ColorMatrix identity = new ColorMatrix();
        Paint resultPaint = new Paint();
        resultPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        resultCanvas.drawBitmap(filtered, 0.0F, 0.0F, resultPaint);
    }

    /**
     * First stage of applyFilter: the same saturation-then-hue matrix as callhugandsat but without
     * vibrance, drawn from adjustbit1 into newHueBitmap.
     */
    private void hue() {
        int hueDegrees = this.huebar.getProgress() - 225;
        this.hueMatrix = new ColorMatrix();
        this.hueMatrix.setSaturation((this.satbar.getProgress() + 18) / 256.0F);
        this.adjustHue(this.hueMatrix, hueDegrees);
        Bitmap filtered = Bitmap.createBitmap(this.adjustbit1.getWidth(), this.adjustbit1.getHeight(), this.adjustbit1.getConfig());
        Canvas canvas = new Canvas(filtered);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.hueMatrix));
        canvas.drawBitmap(this.adjustbit1, 0.0F, 0.0F, paint);
        this.newHueBitmap = Bitmap.createBitmap(this.adjustbit1.getWidth(), this.adjustbit1.getHeight(), this.adjustbit1.getConfig());
        Canvas resultCanvas = new Canvas(this.newHueBitmap);
        ColorMatrix identity = new ColorMatrix();
        Paint resultPaint = new Paint();
        resultPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        resultCanvas.drawBitmap(filtered, 0.0F, 0.0F, resultPaint);
    }

    /**
     * Last stage of Allseekcall: reads glowBitmap, applies the colour-bar gains, then the
     * lightness offset, and shows the result. Example: red bar 510 with lightness 220 turns a red
     * value of 100 into 100*2 + 20 = 220.
     */
    private void lightbarpannel() {
        int lightness = lightbar.getProgress() - 200;
        // Only the offset slots change; the diagonal stays 1 from the constructor.
        lightnessMatrixValues[4] = lightness;
        lightnessMatrixValues[9] = lightness;
        lightnessMatrixValues[14] = lightness;
        // Reads all three colour bars on every call, so any one colour listener re-renders with
        // all three current values.
        seekR = redbar.getProgress();
        seekG = greenbar.getProgress();
        seekB = bluebar.getProgress();

        Bitmap filtered = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        Canvas canvas = new Canvas(filtered);
        Paint paint = new Paint();


        // Multiplies red, green and blue by their seek value over 255, so values above 255 raise
        // a channel, and adds 1 to blue only after the multiply.
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[]{seekR / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, seekG / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, seekB / 255.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(glowBitmap, 0.0F, 0.0F, paint);
        lightBitmap = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        Canvas resultCanvas = new Canvas(lightBitmap);
        Paint resultPaint = new Paint();
        // The copy adds the lightness offset, as setLightness does in the other chain.
        resultPaint.setColorFilter(new ColorMatrixColorFilter(lightnessMatrixValues));
        resultCanvas.drawBitmap(filtered, 0.0F, 0.0F, resultPaint);
        // Replaces whatever applyFilter last showed. The temperature filter on the view stays.
        adjust_iv_Original_Image.setImageBitmap(lightBitmap);
    }

    /**
     * Clears every footer icon tint and resets every label to white before onClick highlights the
     * chosen button.
     */
    private void manageColorFilter() {
        this.ll_Hue.setColorFilter(null);
        this.ll_Sat.setColorFilter(null);
        this.ll_Br.setColorFilter(null);
        this.ll_Cont.setColorFilter(null);
        this.ll_Temp.setColorFilter(null);
        this.ll_Glow.setColorFilter(null);
        this.ll_Lightness.setColorFilter(null);
        this.ll_RGB.setColorFilter(null);
        this.ll_Vibrance.setColorFilter(null);
        this.tv_Hue.setTextColor(this.getResources().getColor(R.color.white));
        this.tv_Sat.setTextColor(this.getResources().getColor(R.color.white));
        this.tv_Br.setTextColor(this.getResources().getColor(R.color.white));
        this.tv_Cont.setTextColor(this.getResources().getColor(R.color.white));
        this.tv_Temp.setTextColor(this.getResources().getColor(R.color.white));
        this.tv_Glow.setTextColor(this.getResources().getColor(R.color.white));
        this.tv_Lightness.setTextColor(this.getResources().getColor(R.color.white));
        this.tv_RGB.setTextColor(this.getResources().getColor(R.color.white));
        this.tv_Vibrance.setTextColor(this.getResources().getColor(R.color.white));
    }

    /**
     * Hides all nine slider panels so that onClick can then show exactly one.
     */
    private void manageVisibilities() {
        this.ll_Hue_Panel.setVisibility(View.GONE);
        this.ll_Saturation_Panel.setVisibility(View.GONE);
        this.ll_Bright_Panel.setVisibility(View.GONE);
        this.ll_Contrast_Panel.setVisibility(View.GONE);
        this.ll_Temp_Panel.setVisibility(View.GONE);
        this.ll_Glow_Panel.setVisibility(View.GONE);
        this.ll_Lightness_Panel.setVisibility(View.GONE);
        this.ll_Vibrance_Panel.setVisibility(View.GONE);
        this.ll_RGB_Panel.setVisibility(View.GONE);
    }

    /**
     * Last stage of applyFilter, so highlight must have filled newGlowBitmap first. Example:
     * lightness 250 adds 50 to red, green and blue, so 220 becomes 270 and is clamped to 255.
     */
    private void setLightness() {
        int lightness = lightbar.getProgress() - 200;
        mainMatrix[4] = lightness;
        mainMatrix[9] = lightness;
        mainMatrix[14] = lightness;
        // filtered receives the offset; the identity copy below makes newLightnessBitmap, which is
        // then shown.
        Bitmap filtered = Bitmap.createBitmap(this.newGlowBitmap.getWidth(), this.newGlowBitmap.getHeight(), this.newGlowBitmap.getConfig());
        Canvas canvas = new Canvas(filtered);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.mainMatrix));
        canvas.drawBitmap(this.newGlowBitmap, 0.0F, 0.0F, paint);
        newLightnessBitmap = Bitmap.createBitmap(this.newGlowBitmap.getWidth(), this.newGlowBitmap.getHeight(), this.newGlowBitmap.getConfig());
        Canvas resultCanvas = new Canvas(newLightnessBitmap);
        ColorMatrix identity = new ColorMatrix();
        Paint resultPaint = new Paint();
        resultPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        resultCanvas.drawBitmap(filtered, 0.0F, 0.0F, resultPaint);
        adjust_iv_Original_Image.setImageBitmap(newLightnessBitmap);
    }

    /**
     * Appends 37 RGB triples to the shared Glob.temp list. Index 0 is (161, 183, 255), index 18 is
     * (255, 255, 255) and index 36 is (255, 161, 72). The temperature code uses each triple as
     * per-channel gains divided by 255. Each call appends again; lookups use only indices 0 to 36.
     */
    private void setTempratureData() {
        Glob.temp.add(new Model(161, 183, 255));
        Glob.temp.add(new Model(166, 187, 255));
        Glob.temp.add(new Model(171, 191, 255));
        Glob.temp.add(new Model(176, 195, 255));
        Glob.temp.add(new Model(181, 199, 255));
        Glob.temp.add(new Model(186, 203, 255));
        Glob.temp.add(new Model(191, 207, 255));
        Glob.temp.add(new Model(196, 210, 255));
        Glob.temp.add(new Model(201, 214, 255));
        Glob.temp.add(new Model(206, 217, 255));
        Glob.temp.add(new Model(211, 221, 255));
        Glob.temp.add(new Model(216, 224, 255));
        Glob.temp.add(new Model(221, 228, 255));
        Glob.temp.add(new Model(227, 232, 255));
        Glob.temp.add(new Model(236, 238, 255));
        Glob.temp.add(new Model(241, 241, 255));
        Glob.temp.add(new Model(247, 245, 255));
        Glob.temp.add(new Model(254, 250, 255));
        Glob.temp.add(new Model(255, 255, 255));
        Glob.temp.add(new Model(255, 248, 248));
        Glob.temp.add(new Model(255, 244, 242));
        Glob.temp.add(new Model(255, 243, 234));
        Glob.temp.add(new Model(255, 240, 228));
        Glob.temp.add(new Model(255, 235, 220));
        Glob.temp.add(new Model(255, 232, 213));
        Glob.temp.add(new Model(255, 231, 204));
        Glob.temp.add(new Model(255, 223, 194));
        Glob.temp.add(new Model(255, 219, 186));
        Glob.temp.add(new Model(255, 215, 177));
        Glob.temp.add(new Model(255, 209, 163));
        Glob.temp.add(new Model(255, 204, 153));
        Glob.temp.add(new Model(255, 199, 143));
        Glob.temp.add(new Model(255, 193, 132));
        Glob.temp.add(new Model(255, 187, 120));
        Glob.temp.add(new Model(255, 177, 101));
        Glob.temp.add(new Model(255, 169, 87));
        Glob.temp.add(new Model(255, 161, 72));
    }

    /**
     * Same lookup and view filter as doTemperature, but stores its results in tempid and
     * colormatrix.
     */
    private void tempseek() {
        // Dividing by 2.78 maps bar values 0 to 100 onto indices 0 to 36: 50 gives 17.99, rounded
        // to 18 (the all-255 entry, gain 1.0); 100 gives 35.97, rounded to 36.
        tempid = (int) Math.round(tempbar.getProgress() / 2.78);
        int red = Glob.temp.get(tempid).getRed();
        int green = Glob.temp.get(tempid).getGreen();
        int blue = Glob.temp.get(tempid).getBlue();
        colormatrix = new ColorMatrix();
        colormatrix.set(new float[]{red / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, green / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, blue / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        ColorMatrixColorFilter temperatureFilter = new ColorMatrixColorFilter(colormatrix);
        adjust_iv_Original_Image.setColorFilter(temperatureFilter);
    }

    private void bindVibrancePanel() {
        ll_Vibrance_Panel = findViewById(R.id.ll_Vibrance_Panel);
        Vibrancebar = findViewById(R.id.Vibrancebar);
        Vibrancebar.setMax(10);
        Vibrancebar.setProgress(1);
        Vibrancebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Allseekcall();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Clamps degrees to ±180 and converts to radians; for example, 90 becomes π/2. The rotation is
     * post-concatenated, so it acts on the colours the matrix already produces.
     */
    public void adjustHue(ColorMatrix matrix, float degrees) {
        float radians = cleanValue(degrees, 180.0F) / 180.0F * (float) Math.PI;
        // An exact zero angle, as at the default hue bar value, leaves the matrix untouched.
        if (radians != 0.0F) {
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            // Luminance-preserving rotation about the grey axis, with weights 0.213, 0.715, 0.072.
            matrix.postConcat(new ColorMatrix(new float[]{-0.213F * sin + (cos * 0.787F + 0.213F), -0.715F * sin + (-0.715F * cos + 0.715F), sin * 0.928F + (-0.072F * cos + 0.072F), 0.0F, 0.0F, sin * 0.143F + (-0.213F * cos + 0.213F), sin * 0.14F + (cos * 0.285F + 0.715F), -0.283F * sin + (-0.072F * cos + 0.072F), 0.0F, 0.0F, -0.787F * sin + (-0.213F * cos + 0.213F), sin * 0.715F + (-0.715F * cos + 0.715F), sin * 0.072F + (cos * 0.928F + 0.072F), 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F}));
        }

    }

    /**
     * Adds a vibrance matrix after the existing one: each channel becomes vibrance * channel +
     * (1 - vibrance) * grey, with grey weighted 0.2999, 0.587, 0.114. The default progress 1 gives
     * inverse 0, an identity; progress 0 gives the grey picture; progress 10 pushes each channel
     * away from grey ten times as far.
     */
    public void adjustvibration(ColorMatrix matrix, float vibrance) {
        // Added with postConcat, so in callhugandsat vibrance acts after saturation and hue. At
        // progress 10, inverse is -9 and the red diagonal is 0.2999*(-9) + 10 ≈ 7.3.
        float inverse = 1.0F - vibrance;
        float red = 0.2999F * inverse;
        float green = 0.587F * inverse;
        float blue = 0.114F * inverse;
        matrix.postConcat(new ColorMatrix(new float[]{red + vibrance, green, blue, 0.0F, 0.0F, red, green + vibrance, blue, 0.0F, 0.0F, red, green, blue + vibrance, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F}));
    }

    /**
     * Second stage of applyFilter: the same offset and gain as briandcont, but it reads
     * newHueBitmap and writes newbmpBrightContrast, which highlight reads next.
     */
    public void changeBitmapContrastBrightness() {
        float brightness = this.brightbar.getProgress() - 65;
        float contrast = 1.0F + this.contbar.getProgress() / 100.0F;
        Glob.brightnessProgress = this.brightbar.getProgress();
        Glob.contrastProgress = this.contbar.getProgress();
        // Row layout: gain on the diagonal, brightness in each colour row's last slot, alpha
        // passed through.
        this.brightness_contrastMatrix = new ColorMatrix(new float[]{contrast, 0.0F, 0.0F, 0.0F, brightness, 0.0F, contrast, 0.0F, 0.0F, brightness, 0.0F, 0.0F, contrast, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        Bitmap filtered = Bitmap.createBitmap(this.newHueBitmap.getWidth(), this.newHueBitmap.getHeight(), this.newHueBitmap.getConfig());
        Canvas canvas = new Canvas(filtered);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.brightness_contrastMatrix));
        canvas.drawBitmap(this.newHueBitmap, 0.0F, 0.0F, paint);
        this.newbmpBrightContrast = Bitmap.createBitmap(this.newHueBitmap.getWidth(), this.newHueBitmap.getHeight(), this.newHueBitmap.getConfig());
        Canvas resultCanvas = new Canvas(this.newbmpBrightContrast);
        ColorMatrix identity = new ColorMatrix();
        Paint resultPaint = new Paint();
        resultPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        resultCanvas.drawBitmap(filtered, 0.0F, 0.0F, resultPaint);
    }

    /**
     * Example: progress 75 gives 26.98, rounded to index 27, (255, 219, 186), for gains of 1.0,
     * about 0.859 and about 0.729. Because the filter sits on the view, it survives later
     * setImageBitmap calls from either chain and appears in the capture made on Next.
     */
    public void doTemperature() {
        tempraturePosition = (int) Math.round(tempbar.getProgress() / 2.78);
        int red = Glob.temp.get(tempraturePosition).getRed();
        int green = Glob.temp.get(tempraturePosition).getGreen();
        int blue = Glob.temp.get(tempraturePosition).getBlue();
        temratureMatrix = new ColorMatrix();
        temratureMatrix.set(new float[]{red / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, green / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, blue / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        ColorMatrixColorFilter temperatureFilter = new ColorMatrixColorFilter(temratureMatrix);
        adjust_iv_Original_Image.setColorFilter(temperatureFilter);
    }

    /**
     * Third stage of applyFilter: the same gain of (250 + p)/255 as glowpannal, drawn from
     * newbmpBrightContrast into newGlowBitmap, which setLightness reads.
     */
    public void highlight() {
        float glow = 250 + glowbar.getProgress();
        ColorMatrix glowMatrix = new ColorMatrix();
        float[] values = new float[]{glow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, glow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, glow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        glowMatrix.set(values);
        Bitmap filtered = Bitmap.createBitmap(this.newbmpBrightContrast.getWidth(), this.newbmpBrightContrast.getHeight(), this.newbmpBrightContrast.getConfig());
        Canvas canvas = new Canvas(filtered);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(glowMatrix));
        canvas.drawBitmap(newbmpBrightContrast, 0.0F, 0.0F, paint);
        newGlowBitmap = Bitmap.createBitmap(this.newbmpBrightContrast.getWidth(), this.newbmpBrightContrast.getHeight(), this.newbmpBrightContrast.getConfig());
        Canvas resultCanvas = new Canvas(newGlowBitmap);
        ColorMatrix identity = new ColorMatrix();
        Paint resultPaint = new Paint();
        resultPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        resultCanvas.drawBitmap(filtered, 0.0F, 0.0F, resultPaint);
    }

    /**
     * Back leaves Glob.picture unchanged, while Next replaces it with a capture of adjust_fl_Main.
     * Every panel button tints its icon, shows its panel and slides fl_ListPanel up from 200 px
     * below over 500 ms. setFillAfter keeps the panel at its end position.
     */
    public void onClick(View view) {
        Animation animation = new TranslateAnimation(0.0F, 0.0F, 200.0F, 0.0F);
        switch (view.getId()) {
            case R.id.adjust_Back:
                this.finish();
                return;
            case R.id.adjust_Next:
                // The capture happens before finish, while the layout is still attached and drawn.
                Glob.picture = this.getbitmap(this.adjust_fl_Main);
                this.finish();
                // The ad callback is empty, so nothing waits on the ad.
                loadads.getInstance().displayInterstitial(this, new loadads.MyCallback() {
                    public void callbackCall() {

                    }
                });
                return;
            case R.id.lll_Br:
                manageColorFilter();
                ll_Br.setColorFilter(getResources().getColor(R.color.white));
                tv_Br.setTextColor(getResources().getColor(R.color.white));
                manageVisibilities();
                ll_Bright_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                fl_ListPanel.startAnimation(animation);
                break;
            case R.id.lll_Cont:
                manageColorFilter();
                ll_Cont.setColorFilter(getResources().getColor(R.color.white));
                tv_Cont.setTextColor(getResources().getColor(R.color.white));
                manageVisibilities();
                ll_Contrast_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                fl_ListPanel.startAnimation(animation);
                break;
            case R.id.lll_Glow:
                manageColorFilter();
                ll_Glow.setColorFilter(getResources().getColor(R.color.white));
                tv_Glow.setTextColor(getResources().getColor(R.color.white));
                manageVisibilities();
                ll_Glow_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                fl_ListPanel.startAnimation(animation);
                break;
            case R.id.lll_Hue:
                manageColorFilter();
                ll_Hue.setColorFilter(getResources().getColor(R.color.white));
                tv_Hue.setTextColor(getResources().getColor(R.color.white));
                manageVisibilities();
                ll_Hue_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                fl_ListPanel.startAnimation(animation);
                break;
            case R.id.lll_Lightness:
                manageColorFilter();
                ll_Lightness.setColorFilter(getResources().getColor(R.color.white));
                tv_Lightness.setTextColor(getResources().getColor(R.color.white));
                manageVisibilities();
                ll_Lightness_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                fl_ListPanel.startAnimation(animation);
                break;
            // RGB and Vibrance use the custom_main tint and the blacktrans background; the other
            // panels use white and black_trans.
            case R.id.lll_RGB:
                manageColorFilter();
                ll_RGB.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_RGB.setTextColor(getResources().getColor(R.color.custom_main));
                manageVisibilities();
                ll_RGB_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(animation);
                break;
            case R.id.lll_Sat:
                manageColorFilter();
                ll_Sat.setColorFilter(getResources().getColor(R.color.white));
                tv_Sat.setTextColor(getResources().getColor(R.color.white));
                manageVisibilities();
                ll_Saturation_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                fl_ListPanel.startAnimation(animation);
                break;
            case R.id.lll_Temp:
                manageColorFilter();
                ll_Temp.setColorFilter(getResources().getColor(R.color.white));
                tv_Temp.setTextColor(getResources().getColor(R.color.white));
                manageVisibilities();
                ll_Temp_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                fl_ListPanel.startAnimation(animation);
                break;
            case R.id.lll_Vibrance:
                this.manageColorFilter();
                this.ll_Vibrance.setColorFilter(this.getResources().getColor(R.color.custom_main));
                this.tv_Vibrance.setTextColor(this.getResources().getColor(R.color.custom_main));
                this.manageVisibilities();
                this.ll_Vibrance_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.fl_ListPanel.setBackgroundColor(this.getResources().getColor(R.color.blacktrans));
                this.fl_ListPanel.startAnimation(animation);
        }
    }

    /**
     * adjustbit and adjustbit1 refer to the same bitmap as Glob.picture. Stages only draw from it
     * into new bitmaps, so it stays unchanged while sliders move.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_adjust);
        this.adjustbit = Glob.picture;
        this.adjustbit1 = this.adjustbit;
        // Bind runs first because callallcolor uses the views it looks up.
        this.Bind();
        this.callallcolor();
        loadads.getInstance().displayInterstitial(this, new  loadads.MyCallback() {
            public void callbackCall() {

            }
        });
    }

    protected void onDestroy() {
        // System.gc only asks the runtime for a collection; it may not run one.
        System.gc();
        super.onDestroy();
    }

    /**
     * Re-runs the whole applyFilter chain on every progress change, including each step of a drag.
     * Each run allocates eight full-size bitmaps: two per stage.
     */
    class LightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        LightnessSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.applyFilter();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Hue changes re-run applyFilter, which rebuilds all four of its stages from adjustbit1.
     */
    class HueSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        HueSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.applyFilter();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Glow changes re-run applyFilter from its first stage, since highlight depends on the bitmaps
     * before it.
     */
    class GlowSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        GlowSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.applyFilter();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Contrast changes re-run applyFilter, so the shown image drops any vibrance or colour-bar
     * effect from the other chain.
     */
    class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        ContrastSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.applyFilter();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Brightness changes re-run applyFilter; Glob.brightnessProgress is updated within it.
     */
    class BrightSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        BrightSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.applyFilter();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Calls Allseekcall, which reads all three colour bars, so the listener does not need to know
     * which bar moved.
     */
    class GreenSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        GreenSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.Allseekcall();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Same as GreenSeekListener: the whole Allseekcall chain re-runs on each change.
     */
    class BlueSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        BlueSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.Allseekcall();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Same as GreenSeekListener; every red bar change re-renders all eight Allseekcall steps.
     */
    class RedSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        RedSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.Allseekcall();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Holding the compare button shows adjust_iv_CompareImage, which holds the unedited
     * Glob.picture from Bind; releasing or cancelling the touch hides it again.
     */
    class CompareTouchListener implements View.OnTouchListener {
        AdjustActivity activity;

        CompareTouchListener(AdjustActivity activity) {
            this.activity = activity;
        }

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true for ACTION_DOWN keeps the gesture's later events, including UP
                // and CANCEL, coming to this listener.
                case MotionEvent.ACTION_DOWN:
                    this.activity.adjust_iv_CompareImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.activity.adjust_iv_CompareImage.setVisibility(View.GONE);
                    break;
                // Other actions, such as move, are not consumed.
                default:
                    return false;
            }
            return true;
        }
    }
}
