/*
 * Drives AdjustActivity under Robolectric on small solid-colour pictures and checks what it shows
 * against colour maths worked by hand. start puts the picture in Glob.picture and builds the
 * activity; slide moves one seek bar and samples a pixel of the shown bitmap. saturate gives the
 * expected colour, and near compares it within a rounding margin. The expectations assume the
 * untouched sliders' starting values act as saturation 255/256 and scale 250/255, so a test that
 * moves one slider resets it before checking the next.
 */
package com.example.earnlearn.touchtoremove;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.earnlearn.touchtoremove.Activity.AdjustActivity;
import com.example.earnlearn.touchtoremove.Subfile.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdjustActivityTest {
    private AdjustActivity activity;

    /**
     * Each call replaces activity, so one test may start several times; idling the main looper
     * runs the work posted during setup.
     */
    private void start(int colour) {
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        Glob.picture = picture;
        activity = Robolectric.buildActivity(AdjustActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Moves a slider and returns the shown picture's red, green and blue. */
    private int[] slide(int bar, int progress) {
        ((SeekBar) activity.findViewById(bar)).setProgress(progress);
        // Reads the bitmap in the main image view, so only changes written into its pixels are
        // seen, not a colour filter on the view.
        int pixel = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.adjust_iv_Original_Image)).getDrawable()).getBitmap().getPixel(5, 5);
        return new int[]{Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
    }

    /** Each channel within 2 of the expected value. */
    private static void near(double[] expected, int[] actual) {
        for (int i = 0; i < 3; i++) {
            // A margin of 2 absorbs rounding between float maths and 8-bit channels.
            assertEquals("channel " + i, expected[i], actual[i], 2.0);
        }
    }

    /** Android's saturation matrix (weights 0.213, 0.715, 0.072) on (r, g, b), then x * scale + offset, clamped. */
    private static double[] saturate(double s, double r, double g, double b, double scale, double offset) {
        // For (120, 80, 40), grey is 85.64, so s = 0 turns every channel into that grey and s = 1
        // leaves the colour unchanged.
        double grey = 0.213 * r + 0.715 * g + 0.072 * b;
        double[] out = {grey + s * (r - grey), grey + s * (g - grey), grey + s * (b - grey)};
        for (int i = 0; i < 3; i++) {
            out[i] = Math.max(0, Math.min(255, out[i] * scale + offset));
        }
        return out;
    }

    @Test
    public void eachToolShowsOnlyItsPanel() {
        start(Color.GRAY);
        int[] tools = {R.id.lll_Hue, R.id.lll_Sat, R.id.lll_Br, R.id.lll_Cont, R.id.lll_Temp, R.id.lll_Glow, R.id.lll_Lightness, R.id.lll_Vibrance, R.id.lll_RGB};
        int[] panels = {R.id.ll_Hue_Panel, R.id.ll_Saturation_Panel, R.id.ll_Bright_Panel, R.id.ll_Contrast_Panel, R.id.ll_Temp_Panel, R.id.ll_Glow_Panel, R.id.ll_Lightness_Panel, R.id.ll_Vibrance_Panel, R.id.ll_RGB_Panel};
        for (int t = 0; t < tools.length; t++) {
            activity.findViewById(tools[t]).performClick();
            for (int p = 0; p < panels.length; p++) {
                // After each tool click exactly one panel is visible, the one at the same index.
                assertEquals(p == t ? View.VISIBLE : View.GONE, activity.findViewById(panels[p]).getVisibility());
            }
        }
    }

    @Test
    public void hueRotatesRedTowardsGreen() {
        start(Color.RED);
        int[] rgb = slide(R.id.huebar, 345);
        // Progress 345 turns pure red mostly green, and 225 brings it back to red under only the
        // default saturation and scale.
        assertTrue(rgb[1] > 100 && rgb[0] < 20 && rgb[2] < 20);
        rgb = slide(R.id.huebar, 225);
        near(saturate(255 / 256.0, 255, 0, 0, 250 / 255.0, 0), rgb);
    }

    @Test
    public void applyFilterSlidersFollowTheirMaths() {
        start(Color.rgb(120, 80, 40));
        double glow = 250 / 255.0;
        // Saturation at progress 0 is expected to be 18/256, and at 237 to be 255/256, the value
        // the later checks assume.
        near(saturate(18 / 256.0, 120, 80, 40, glow, 0), slide(R.id.satbar, 0));
        slide(R.id.satbar, 237);
        // Brightness 95 expects an offset of 30 scaled by the glow factor, and contrast 50 expects
        // the scale to grow by 1.5; brightness 65 and contrast 0 set both back to neutral.
        near(saturate(255 / 256.0, 120, 80, 40, glow, 30 * glow), slide(R.id.brightbar, 95));
        near(saturate(255 / 256.0, 120, 80, 40, 1.5 * glow, 30 * glow), slide(R.id.contbar, 50));
        slide(R.id.brightbar, 65);
        slide(R.id.contbar, 0);
        // Glow 40 expects a scale of 290/255 against 250/255 at 0, and lightness 150 expects an
        // offset of -50 applied after scaling.
        near(saturate(255 / 256.0, 120, 80, 40, 290 / 255.0, 0), slide(R.id.glowbar, 40));
        slide(R.id.glowbar, 0);
        near(saturate(255 / 256.0, 120, 80, 40, glow, -50), slide(R.id.lightbar, 150));
    }

    @Test
    public void vibranceRgbBarsAndLightnessTogether() {
        start(Color.rgb(150, 120, 100));
        double glow = 250 / 255.0;
        double[] s = saturate(255 / 256.0, 150, 120, 100, 1, 0);
        // Vibrance uses different grey weights from saturation.
        double grey = 0.2999 * s[0] + 0.587 * s[1] + 0.114 * s[2];
        // Vibrance 0 expects every channel equal to that grey, 2 expects each channel pushed as
        // far again away from it, and 1 leaves the colour as it was.
        near(new double[]{grey * glow, grey * glow, grey * glow + 1}, slide(R.id.Vibrancebar, 0));
        near(new double[]{(2 * s[0] - grey) * glow, (2 * s[1] - grey) * glow, (2 * s[2] - grey) * glow + 1}, slide(R.id.Vibrancebar, 2));
        slide(R.id.Vibrancebar, 1);
        double[] expected = saturate(255 / 256.0, 150, 120, 100, glow, 0);
        slide(R.id.lightbar, 150);
        // Red 127 scales red by 127/255, with lightness's -50 applied last; red 400 with green 300
        // scales both channels above 1.
        near(new double[]{expected[0] * 127 / 255 - 50, expected[1] - 50, expected[2] + 1 - 50}, slide(R.id.redbar, 127));
        slide(R.id.redbar, 400);
        near(new double[]{expected[0] * 400 / 255 - 50, expected[1] * 300 / 255 - 50, expected[2] + 1 - 50}, slide(R.id.greenbar, 300));
    }

    @Test
    public void temperatureCompareAndNext() {
        start(Color.rgb(200, 200, 200));
        ImageView shown = activity.findViewById(R.id.adjust_iv_Original_Image);
        ((SeekBar) activity.findViewById(R.id.tempbar)).setProgress(100);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) shown.getColorFilter()).getColorMatrix(matrix);
        // In a ColorMatrix's 4 by 5 array, entries 0, 6 and 12 scale red, green and blue, so
        // temperature 100 keeps red and cuts green and blue.
        assertArrayEquals(new float[]{1, 161 / 255F, 72 / 255F}, new float[]{matrix.getArray()[0], matrix.getArray()[6], matrix.getArray()[12]}, 0.001F);

        View compare = activity.findViewById(R.id.adjust_iv_Compare);
        View original = activity.findViewById(R.id.adjust_iv_CompareImage);
        // Holding the compare button shows the unedited picture, and releasing it hides that
        // picture again.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, original.getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, original.getVisibility());

        Bitmap before = Glob.picture;
        activity.findViewById(R.id.adjust_Next).performClick();
        assertTrue(activity.isFinishing());
        // Next replaces Glob.picture with a new bitmap that carries the temperature filter in its
        // pixels.
        assertNotSame(before, Glob.picture);
        near(new double[]{200, 200 * 161 / 255.0, 200 * 72 / 255.0}, new int[]{Color.red(Glob.picture.getPixel(5, 5)), Color.green(Glob.picture.getPixel(5, 5)), Color.blue(Glob.picture.getPixel(5, 5))});

        start(Color.GRAY);
        before = Glob.picture;
        slide(R.id.brightbar, 130);
        activity.findViewById(R.id.adjust_Back).performClick();
        assertTrue(activity.isFinishing());
        // Back keeps the very same Glob.picture object, despite the brightness change.
        assertSame(before, Glob.picture);
    }
}
