package com.jaygoo.widget;

/** Stand-in for one thumb of JayGoo RangeSeekBar (library not served). */
public class SeekBar {
    float progress;

    public float getProgress() {
        return progress;
    }
}
