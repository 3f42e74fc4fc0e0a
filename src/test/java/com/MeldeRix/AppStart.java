package com.MeldeRix;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's part: launches the app as the launcher does and prints each screen it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity screen = Screens.launch();
        while (screen != null) {
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            Intent next = Screens.next(screen);
            screen = next == null || next.getComponent() == null ? null : Screens.open(next);
        }
    }
}
