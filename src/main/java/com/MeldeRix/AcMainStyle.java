package com.MeldeRix;

/** The main screen that AcLogo opens for theme 1, in its own activity. */
public class AcMainStyle extends AcMain {
}
