package com.MeldeRix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.MeldeRix.utils.StreamData;
import com.HkstreamNatPro.R;
import com.Player.web.websocket.ClientCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/** Does the host's part for the tests: starts screens as Android would and runs the main loop. */
public class Screens {
    public static final String CLOUD = "{'users': {'user1': {'password': 'pw1', 'email': 'user1@example.com', 'nodes': ["
            + "{'id': '1', 'name': 'Home', 'parent': '0', 'camera': false},"
            + "{'id': '2', 'name': 'Door', 'parent': '1', 'camera': true},"
            + "{'id': '3', 'name': 'Yard', 'parent': '1', 'camera': true},"
            + "{'id': '4', 'name': 'Gate', 'parent': '0', 'camera': true}]}},"
            + " 'local': [{'id': '9', 'name': 'Phone cam', 'parent': '0', 'camera': true}]}";

    /** A new start of the process: no one signed in, nothing saved, cloud.json as given. */
    public static void fresh(String cloud) throws Exception {
        ClientCore.getInstance().RelaseClient();
        ClientCore.getInstance().setLocalList(false);
        ClientCore.isSuportLocalAlarmPush = false;
        StreamData.UserName = StreamData.Password = "";
        StreamData.WebAddress = "127.0.0.1";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cloud.json"));
        out.write(cloud.replace('\'', '"'));
        out.close();
    }

    public static Activity launch() {
        return Robolectric.buildActivity(AcLogo.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** Runs the main loop, past delays too, until the screen starts another; returns that intent. */
    public static Intent next(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        return null;
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The login screen that the splash opens at a first start. */
    public static Activity login() throws Exception {
        return open(next(launch()));
    }

    public static void submit(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Signs in from the splash with the account given; returns the screen that login opens. */
    public static Activity signIn(String user, String password) throws Exception {
        Activity login = login();
        submit(login, user, password);
        return open(next(login));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
