// Stand-in for the camera-cloud SDK's log set-up: the SDK's own log is not rebuilt.
package com.Player.Source;

import android.content.Context;
import android.util.Log;

public class LogOut {
    public static void IniteWriteLog(Context context, String dir) {
        Log.i("LogOut", "SDK log set up in " + dir);
    }
}
