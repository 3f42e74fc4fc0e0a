package com.MeldeRix.entity;

import java.io.File;

public class Config {
    /** The app's external files folder, set by AppMain. */
    public static String SdPath;

    /** Makes that user's folders for snapshots and recordings. */
    public static void InitUserDir(String server, String user, String password) {
        File dir = new File(SdPath, server + File.separator + user);
        new File(dir, "snapshot").mkdirs();
        new File(dir, "record").mkdirs();
    }
}
