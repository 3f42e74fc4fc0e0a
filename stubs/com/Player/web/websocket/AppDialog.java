// Stand-in for the camera-cloud SDK's dialog helper: positive runs the listener, negative closes.
package com.Player.web.websocket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AppDialog {
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String positive, String negative,
                                         DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, listener).setNegativeButton(negative, null).show();
    }
}
