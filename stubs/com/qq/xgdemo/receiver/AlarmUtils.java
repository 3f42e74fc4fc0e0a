// Stand-in for the push SDK's set-up: opens push for this install, whose id is made once and kept.
package com.qq.xgdemo.receiver;

import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;

import java.util.UUID;

public class AlarmUtils {
    public static void openPush(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push", 0);
        String id = prefs.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("clientid", id).commit();
        }
        PushManager.getInstance().setClientid(id);
    }
}
