/*
 * Robolectric tests that drive the login flow through the Screens helper, from first start and
 * cloud sign-in to failures, local login, a remembered account, the server popup, registration,
 * password reset, the user-info demo and the firmware lookup over SFTP. Each test starts after
 * Screens.fresh(Screens.CLOUD). Most tests take the next screen from Screens.next and open it with
 * Screens.open. Toasts are checked through ShadowToast's latest text, so each check must follow
 * the action that raises it.
 */
package com.MeldeRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.MeldeRix.entity.PlayNode;
import com.MeldeRix.utils.SharedPrefsUtil;
import com.MeldeRix.utils.StreamData;
import com.HkstreamNatPro.R;
import com.Player.web.websocket.ClientCore;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        Screens.fresh(Screens.CLOUD);
    }

    /**
     * EditText is a TextView, so this reads labels and edit fields alike.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void splashOpensLoginAtFirstStartAndMainWhenSignedIn() throws Exception {
        // Right after setUp, with no login made, the splash screen moves on to AcLogin.
        assertEquals(AcLogin.class.getName(), Screens.next(Screens.launch()).getComponent().getClassName());

        // Logs in with the local list first; the next launch of the splash must then go straight
        // to AcMain and finish itself.
        ClientCore.getInstance().setLocalList(true);
        ClientCore.getInstance().loginServerAtUserId(RuntimeEnvironment.getApplication(), "u", "p", new android.os.Handler());
        Activity splash = Screens.launch();
        assertEquals(AcMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginWithGoodAccountOpensMainWithNodeList() throws Exception {
        // signIn takes the account through login to the main screen.
        Activity main = Screens.signIn("user1", "pw1");

        assertTrue(main instanceof AcMain);
        List<PlayNode> nodes = ((AppMain) main.getApplication()).getNodeList();
        // user1's cloud list has four nodes; the second route joins its parent's name, which shows
        // GetChildrenRoute ran.
        assertEquals(4, nodes.size());
        assertEquals("Home/Door", nodes.get(1).route);
        assertEquals("user1", text(main, R.id.showName));
    }

    @Test
    public void loginFailuresToast() throws Exception {
        Activity login = Screens.login();
        Screens.submit(login, "user1", "wrong");
        // idle lets the reply handler run before the toast is read.
        Screens.idle();
        assertEquals(login.getString(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR), ShadowToast.getTextOfLatestToast());
        assertFalse(ClientCore.getInstance().IsLogin());
        // A failed login must leave the wrong password out of the saved config XML.
        assertFalse(SharedPrefsUtil.getValue(login, StreamData.ConfigXmlname, "").contains("wrong"));

        // With an empty name, the click stops at the name check.
        type(login, R.id.et_user, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.enter_user_name), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_user, "user1");
        // With no active network, the click stops at the network check, and no next screen is
        // started.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next(login));
    }

    @Test
    public void localLoginOpensMainWithLocalList() throws Exception {
        Activity login = Screens.login();
        // Local login needs no cloud reply; the node list must hold just the phone's own camera.
        login.findViewById(R.id.btn_local_login).performClick();

        assertTrue(Screens.open(Screens.next(login)) instanceof AcMain);
        List<PlayNode> nodes = ((AppMain) login.getApplication()).getNodeList();
        assertEquals("Phone cam", nodes.get(0).route);
        assertEquals(1, nodes.size());
    }

    @Test
    public void rememberedAccountLogsInAtNextStart() throws Exception {
        Activity login = Screens.login();
        // Ticks remember before submitting, so the account gets saved.
        login.findViewById(R.id.ck_login_remenber).performClick();
        Screens.submit(login, "user1", "pw1");
        assertTrue(Screens.open(Screens.next(login)) instanceof AcMain);

        // Drops the client and clears the name and password in memory, so the values seen next
        // must come from the saved settings.
        ClientCore.getInstance().RelaseClient();
        StreamData.UserName = StreamData.Password = "";
        Activity again = Screens.login();
        // Reopening login reloads user1, logs in by itself and moves on to AcMain.
        assertEquals("user1", StreamData.UserName);
        assertEquals(AcMain.class.getName(), Screens.next(again).getComponent().getClassName());
        assertTrue(ClientCore.getInstance().IsLogin());
    }

    @Test
    public void serverPopupClearAndBack() throws Exception {
        Activity login = Screens.login();
        // log_btn opens the server popup; sure stores the typed host in StreamData.WebAddress.
        login.findViewById(R.id.log_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.server_id)).setText("cloud.test");
        popup.getContentView().findViewById(R.id.button1_sure).performClick();
        assertEquals("cloud.test", StreamData.WebAddress);

        // The test keeps using the popup found before, so this second open must show the same
        // PopupWindow; cancel closes it and keeps the host.
        login.findViewById(R.id.log_btn).performClick();
        ((EditText) popup.getContentView().findViewById(R.id.server_id)).setText("other.test");
        popup.getContentView().findViewById(R.id.button2_cancel).performClick();
        assertFalse(popup.isShowing());
        // Resetting the address and launching again checks that the host chosen with sure was
        // saved and is read back at start.
        StreamData.WebAddress = "127.0.0.1";
        Screens.next(Screens.launch());
        assertEquals("cloud.test", StreamData.WebAddress);

        type(login, R.id.et_user, "user1");
        login.findViewById(R.id.clear_btn).performClick();
        assertEquals("", text(login, R.id.et_user));

        // Logs in first, so that back on the login screen has a session to end.
        ClientCore.getInstance().setLocalList(true);
        ClientCore.getInstance().loginServerAtUserId(login, "u", "p", new android.os.Handler());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Polls up to 100 times, 20 ms apart, about 2 seconds, for IsLogin to turn false.
        for (int i = 0; i < 100 && ClientCore.getInstance().IsLogin(); i++) {
            Thread.sleep(20);
        }
        assertFalse(ClientCore.getInstance().IsLogin());
    }

    @Test
    public void registerReturnsNameToLogin() throws Exception {
        Activity login = Screens.login();
        login.findViewById(R.id.txt_register).performClick();
        // Register is started for a result, so the intent comes from the for-result queue and is
        // reused below to deliver that result.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity register = Screens.open(intent);
        type(register, R.id.et_user, "user1");
        type(register, R.id.et_password, "pw2");
        register.findViewById(R.id.btn_ok).performClick();
        Screens.idle();
        // user1 already exists, so the first try toasts user_exists and the screen stays open.
        assertEquals(register.getString(R.string.user_exists), ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_user, "user2");
        register.findViewById(R.id.btn_ok).performClick();
        Screens.idle();
        assertTrue(register.isFinishing());
        // Delivers register's result code and intent to login, which must then put the new name in
        // its user field.
        shadowOf(login).receiveResult(intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("user2", text(login, R.id.et_user));
    }

    @Test
    public void forgotPasswordSendsForTheUserHandedOver() throws Exception {
        Activity login = Screens.login();
        type(login, R.id.et_user, "user1");
        login.findViewById(R.id.txt_forget).performClick();
        // The typed name travels to the reset screen in the "user" extra.
        Activity forget = Screens.open(Screens.next(login));
        assertEquals("user1", text(forget, R.id.et_user));
        forget.findViewById(R.id.btn_ok).performClick();
        Screens.idle();
        assertEquals(forget.getString(R.string.reset_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demoShowsTheUsersInfo() throws Exception {
        Activity login = Screens.login();
        // The demo screen queries whatever name StreamData holds.
        StreamData.UserName = "user1";
        login.findViewById(R.id.login_demo).performClick();
        Activity test = Screens.open(Screens.next(login));
        Screens.idle();
        // The screen's TextView is the first child of the content frame and shows the JSON body
        // returned for user1.
        TextView shown = (TextView) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("{\"name\":\"user1\",\"email\":\"user1@example.com\"}", shown.getText().toString());
    }

    @Test
    public void newDevVersionIsFoundOnSftpServer() throws Exception {
        // A temporary folder holding notes.txt and cam-2.img is the SFTP root; the lookup must
        // come back with cam-2.img.
        Path root = Files.createTempDirectory("sftp");
        Files.write(root.resolve("notes.txt"), new byte[1]);
        Files.write(root.resolve("cam-2.img"), new byte[3]);
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, which getPort reads back after start.
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Password login succeeds only for sftp_user with the password given here.
        server.setPasswordAuthenticator((user, password, session) ->
                user.equals("sftp_user") && password.equals("SFTP_PASSWORD_PLACEHOLDER"));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root));
        server.start();
        // Points the lookup at this server through system properties.
        System.setProperty("sftp.host", "127.0.0.1");
        System.setProperty("sftp.port", String.valueOf(server.getPort()));
        try {
            AcLogin login = (AcLogin) Screens.login();
            assertEquals("cam-2.img", login.getNewDevVersion().getFilename());
        } finally {
            server.stop();
            System.clearProperty("sftp.host");
            System.clearProperty("sftp.port");
        }
    }
}
