/*
 * Keeps running day and month traffic totals in the "traffic" preferences file, and also tells
 * whether the device language is Chinese. isDayOrMonthFirstStart zeroes a total once its stored
 * day or month differs from today. saveData adds a count to both totals, so the check must run
 * before a new day's traffic is saved.
 */
package com.MeldeRix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {
    private static final String TRAFFIC = "traffic";

    public static boolean isZh(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().equals("zh");
    }

    /** At the first start of a new day, or month, that day's, or month's, total starts from 0. */
    public static boolean isDayOrMonthFirstStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TRAFFIC, Context.MODE_PRIVATE);
        // A fixed US locale keeps the digits plain, so the day and month strings compare the same
        // everywhere.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SharedPreferences.Editor editor = prefs.edit();
        // The empty default makes the very first run a new day.
        boolean newDay = !day.equals(prefs.getString("day", ""));
        // The default "-" prefixes no date, so the first run is also a new month; the stored month
        // is the first six characters, year and month, which every day of that month starts with.
        boolean newMonth = !day.startsWith(prefs.getString("month", "-"));
        if (newDay) {
            editor.putString("day", day).putLong("dayTotal", 0);
        }
        if (newMonth) {
            editor.putString("month", day.substring(0, 6)).putLong("monthTotal", 0);
        }
        // A single commit writes both resets together.
        editor.commit();
        return newDay || newMonth;
    }

    /** Adds a session's traffic to the day and month totals. */
    public static void saveData(Context context, long count) {
        SharedPreferences prefs = context.getSharedPreferences(TRAFFIC, Context.MODE_PRIVATE);
        // E.g. dayTotal 100 and count 20 store 120; both totals are read and written back in one
        // commit.
        prefs.edit().putLong("dayTotal", prefs.getLong("dayTotal", 0) + count)
                .putLong("monthTotal", prefs.getLong("monthTotal", 0) + count).commit();
    }
}
