/*
 * Reads device facts that can fail, giving an empty string when the call throws or, for the
 * subscriber id, returns null.
 */
package com.MeldeRix.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utils {
    /** The subscriber id, "" when it cannot be read. */
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone permission this call throws a SecurityException, which the catch
            // turns into "".
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            // An exception yields ""; a null versionName is returned unchanged.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
