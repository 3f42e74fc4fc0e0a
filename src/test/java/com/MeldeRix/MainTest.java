/*
 * Drives the main activity under Robolectric. setUp resets the process state, writes the CLOUD
 * accounts to cloud.json and signs in user1 through the splash and login screens, so each test
 * starts on the screen the login opens. The tests tap menu entries and list rows, then run the
 * main looper with Screens.idle so that fragment changes and posted replies land before they check
 * things. They check the fragment shown, the keep-screen-on flag, the player lines in txt_info or
 * the list count. Other tests cover permission answers, the back key, destroy and the splash route
 * for theme 1.
 */
package com.MeldeRix;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.MeldeRix.entity.PlayNode;
import com.MeldeRix.fragment.FgAlertEvent;
import com.MeldeRix.fragment.FgImageList;
import com.MeldeRix.fragment.FgListManager;
import com.MeldeRix.fragment.FgMore;
import com.MeldeRix.fragment.FgNativeSetting;
import com.MeldeRix.fragment.FgPlay;
import com.MeldeRix.fragment.FgRemoteSearch;
import com.MeldeRix.utils.SharedPrefsUtil;
import com.HkstreamNatPro.R;
import com.Player.web.websocket.ClientCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The activity under test. backTwiceStopsAllAndDestroySavesTraffic replaces it with one built
     * through a controller, so that the test can destroy it.
     */
    private AcMain main;

    @Before
    public void setUp() throws Exception {
        Screens.fresh(Screens.CLOUD);
        // The cast expects the login to open AcMain. The last test shows that a saved theme 1
        // opens AcMainStyle instead.
        main = (AcMain) Screens.signIn("user1", "pw1");
    }

    private Class<?> page() {
        // This is the class of the fragment now in main_layout. It throws a NullPointerException
        // if no fragment was added there.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass();
    }

    private void menu(int id) {
        main.findViewById(id).performClick();
        // The click only posts the fragment change. Without idling the looper, page() would still
        // see the previous fragment.
        Screens.idle();
    }

    private String windows() {
        // It holds one "name: state" line per player, for example "Door: playing\n".
        return ((TextView) main.findViewById(R.id.txt_info)).getText().toString();
    }

    private ListView list() {
        return (ListView) main.findViewById(R.id.list);
    }

    @Test
    public void menuEntriesShowTheirPages() throws Exception {
        // ids and pages pair by index. title1 comes last, so that the loop also checks that
        // leaving each other page clears the flag.
        int[] ids = {R.id.title2, R.id.title3, R.id.title5, R.id.title7, R.id.title4, R.id.title1};
        Class<?>[] pages = {FgListManager.class, FgRemoteSearch.class, FgAlertEvent.class,
                FgNativeSetting.class, FgMore.class, FgPlay.class};
        for (int i = 0; i < ids.length; i++) {
            menu(ids[i]);
            assertEquals(pages[i], page());
            // Only i == 5 (title1, FgPlay) expects FLAG_KEEP_SCREEN_ON, so the play page turns the
            // screen lock off and the other pages turn it back on.
            assertEquals(i == 5, (main.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON) != 0);
        }
        // No idle is needed here, because the menu toggles at once on the click.
        main.findViewById(R.id.btn_menu).performClick();
        assertTrue(main.getSlidingMenu().isMenuShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_title5).getVisibility());

        ClientCore.getInstance().setLocalList(true);
        // This is a second AcMain built after the local-list switch. In that mode the ll_title5
        // entry for the alert page is gone.
        Activity local = Robolectric.buildActivity(AcMain.class).setup().get();
        assertEquals(View.GONE, local.findViewById(R.id.ll_title5).getVisibility());
    }

    @Test
    public void imagePageOpensOnlyWithStorage() throws Exception {
        // fresh granted storage, so the image page opens without asking.
        menu(R.id.title6);
        assertEquals(FgImageList.class, page());

        // Going back to the play page first makes the next title6 tap a real page change.
        menu(R.id.title1);
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(R.id.title6);
        // Without storage, the tap asks for the permission. Robolectric records that request as an
        // activity started for result, and the test answers it with the name and result extras
        // that the system permission screen returns.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals(main.getString(R.string.permission_write), ShadowToast.getTextOfLatestToast());
        // A denial shows the toast and leaves the play page in place.
        assertEquals(FgPlay.class, page());
    }

    @Test
    public void listPlaysACameraOrAllOfAFolder() throws Exception {
        menu(R.id.title2);
        // There are four rows for user1's nodes: the Home folder, Door and Yard under it, and Gate
        // at the root.
        assertEquals(4, list().getCount());
        // Row 1 is the Door camera, so only Door plays.
        list().performItemClick(null, 1, 0);
        Screens.idle();
        assertEquals(FgPlay.class, page());
        assertEquals("Door: playing\n", windows());

        menu(R.id.title2);
        list().performItemClick(null, 0, 0);
        Screens.idle();
        // Row 0 is the Home folder, so its two cameras play. Gate is excluded because it hangs
        // from the root, not from Home.
        assertEquals("Door: playing\nYard: playing\n", windows());
    }

    @Test
    public void broadcastRefreshesThePlayList() throws Exception {
        // The play page's list is already on screen after sign-in, with no menu tap.
        assertEquals(4, list().getCount());
        // This rewrites the accounts without Yard. fresh also signs the client out, so the next
        // line signs in again before the broadcast asks the screen to reload: 4 rows become 3.
        Screens.fresh(Screens.CLOUD.replace(",{'id': '3', 'name': 'Yard', 'parent': '1', 'camera': true}", ""));
        ClientCore.getInstance().loginServerAtUserId(main, "user1", "pw1", new android.os.Handler());
        main.sendBroadcast(new Intent("android.intent.action.MY_RECEIVER"));
        Screens.idle();
        assertEquals(3, list().getCount());
    }

    @Test
    public void backTwiceStopsAllAndDestroySavesTraffic() throws Exception {
        ActivityController<AcMain> controller = Robolectric.buildActivity(AcMain.class).setup();
        main = controller.get();
        menu(R.id.title2);
        list().performItemClick(null, 1, 0);
        Screens.idle();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with the confirm_exit toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.confirm_exit), ShadowToast.getTextOfLatestToast());
        // The second press stops every player and finishes the activity, but the process stays
        // alive until destroy.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Door: stopped\n", windows());
        assertTrue(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        AppMain appMain = (AppMain) main.getApplication();
        appMain.setDataCount(1500);
        controller.destroy();
        // Nothing was saved before, so both the day and month totals equal the 1500 counted.
        assertEquals(1500, main.getSharedPreferences("traffic", 0).getLong("dayTotal", -1));
        assertEquals(1500, main.getSharedPreferences("traffic", 0).getLong("monthTotal", -1));
        // Destroy saves the counter, sets it back to 0 and only then kills the process.
        assertEquals(0, appMain.getDataCount());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deniedAudioShowsSettingsDialogAndResultReloadsPlayList() throws Exception {
        // Request code 1 with RECORD_AUDIO denied leads to the dialog. Its positive button opens
        // this app's details page in Settings.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.permission_recode_audio_hint), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        PlayNode node = new PlayNode();
        node.route = "Garage";
        ((AppMain) main.getApplication()).setNodeList(Collections.singletonList(node));
        main.onActivityResult(4, Activity.RESULT_OK, null);
        assertEquals(1, list().getCount());
    }

    @Test
    public void splashOpensStyledMainForTheme1WhenSignedInInTime() throws Exception {
        // The theme is read from the settings preferences. RelaseClient signs out, so the splash
        // finds no login at its start.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("theme", 1).commit();
        ClientCore.getInstance().RelaseClient();
        Activity splash = Screens.launch();
        // The sign-in happens after the splash is up. Screens.next then runs the looper for up to
        // 100 steps of 100 ms of looper time while it waits for the splash to start the themed
        // main screen.
        ClientCore.getInstance().loginServerAtUserId(splash, "user1", "pw1", new android.os.Handler());
        Screens.idle();
        assertTrue(Screens.open(Screens.next(splash)) instanceof AcMainStyle);
    }
}
