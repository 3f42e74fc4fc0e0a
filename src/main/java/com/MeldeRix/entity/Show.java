/*
 * Shows a short toast, either from plain text or from a string resource id that is resolved with
 * the context and handed to the text form.
 */
package com.MeldeRix.entity;

import android.content.Context;
import android.widget.Toast;

public class Show {
    public static void toast(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
