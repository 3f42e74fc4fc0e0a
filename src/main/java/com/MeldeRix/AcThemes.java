package com.MeldeRix;

import android.app.Activity;

public class AcThemes {
    /** The main screen shown last. */
    public static Activity preActivity;
}
