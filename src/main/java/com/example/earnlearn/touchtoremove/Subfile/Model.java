/*
 * Immutable triple of int channel values, set in the constructor and read through the getters; no
 * range is checked or clamped.
 */
package com.example.earnlearn.touchtoremove.Subfile;

/** One red, green, blue step of AdjustActivity's temperature table. */
public class Model {
    private final int red;
    private final int green;
    private final int blue;

    public Model(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
