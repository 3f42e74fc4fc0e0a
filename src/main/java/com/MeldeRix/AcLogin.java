/*
 * Runs the login screen: it validates typed credentials, or uses a fixed account for local mode,
 * and passes them to the ClientCore singleton. Results come back on LoginUihandler. A success then
 * requests the device list, which arrives on GetDevListhandler, is turned into PlayNode objects,
 * is stored in AppMain, and opens AcMain. The static StreamData fields, the "auto" and
 * LOGIN_isLocal preferences, and the XML config string written by writeToXML carry login state
 * between runs. A drop-down popup lets the user change the web server address, which rebuilds the
 * ClientCore host setup.
 */
package com.MeldeRix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.MeldeRix.entity.Config;
import com.MeldeRix.entity.PlayNode;
import com.MeldeRix.entity.Show;
import com.MeldeRix.entity.UserInfo;
import com.MeldeRix.ui.component.ShowProgress;
import com.MeldeRix.utils.ApplicationUtils;
import com.MeldeRix.utils.CommonData;
import com.MeldeRix.utils.SharedPrefsUtil;
import com.MeldeRix.utils.StreamData;
import com.MeldeRix.utils.Utility;
import com.MeldeRix.utils.Utils;
import com.HkstreamNatPro.R;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.websocket.ClientCore;
import com.Player.web.websocket.PermissionUtils;
import com.Player.web.websocket.SFTPUtils;
import com.igexin.sdk.PushManager;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;
import com.permission.PermissionCallback;
import com.permission.PermissonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class AcLogin extends Activity implements OnClickListener {

    private static final int OK = -555;
    /**
     * Filled from StreamData in initData, then overwritten in LoginServer with the account
     * actually sent, which is the fixed local name for a local login; getDevList later uses it to
     * build UserInfo and the user directory.
     */
    private String mUserID, mPassword;
    public EditText editUser, editPassword;
    public TextView textRegister, textForget;
    public CheckBox cbRemeber;
    private AppMain appMain;
    /**
     * Used only as the log tag for version and imsi output.
     */
    private static final String LOGININFO = "loginInfo";
    /**
     * Fixed account sent instead of the text fields when logging in locally; LOCALPASSWORD holds
     * the same text.
     */
    private static final String LOCALUSER = "nologinuser";
    private static final String LOCALPASSWORD = "nologinuser";
    /**
     * Preference key recording whether the last login attempt was local; written in
     * SaveLoginInfotoXml.
     */
    public static final String LOGIN_isLocal = "LOGIN_isLocal";

    /**
     * Created lazily on the first login attempt and reused afterwards; the result handlers dismiss
     * it.
     */
    private ShowProgress progressDialog;
    protected Dialog dialog;
    /**
     * Read in initData, copied to StreamData for the config XML, and passed into UserInfo after
     * login.
     */
    protected String imsi;
    protected static final int UPDATA = 0;
    protected static final int PUSHSERVICE_ISRUN = 1;
    /**
     * Set only when the stored "auto" flag equals 1.
     */
    boolean isAutoLogin;

    ImageView loginDomo;
    /**
     * Popup for editing the web server address; log_btn toggles it below server_btn.
     */
    private PopupWindow pw;
    private View server_btn;

    private Button viewCancel;
    private Button viewSure;
    private EditText txtAddress;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);

        appMain = (AppMain) getApplicationContext();
        editUser = findViewById(R.id.et_user);
        editPassword = findViewById(R.id.et_password);
        textRegister = findViewById(R.id.txt_register);
        textForget = findViewById(R.id.txt_forget);
        loginDomo = findViewById(R.id.login_demo);

        String http_register = getString(R.string.register);
        String http_forget = getString(R.string.forget_pass);
        // Wrapping the text in <u> and parsing it with Html.fromHtml gives the links an underline
        // without a custom span.
        textRegister.setText(Html.fromHtml("<u>" + http_register + "</u>"));
        textForget.setText(Html.fromHtml("<u>" + http_forget + "</u>"));

        cbRemeber = findViewById(R.id.ck_login_remenber);

        textRegister.setOnClickListener(this);
        textForget.setOnClickListener(this);
        loginDomo.setOnClickListener(this);

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_local_login).setOnClickListener(this);

        findViewById(R.id.clear_btn).setOnClickListener(this);
        findViewById(R.id.log_btn).setOnClickListener(this);

        server_btn = findViewById(R.id.server_btn);
        server_btn.setOnClickListener(this);

        // Inflated once here so that onClick can read txtAddress and dismiss pw whenever its
        // buttons fire.
        View view = LayoutInflater.from(this).inflate(R.layout.popup, null);
        view.setBackgroundResource(R.drawable.popup_bg);
        viewSure = view.findViewById(R.id.button1_sure);
        viewCancel = view.findViewById(R.id.button2_cancel);
        txtAddress = view.findViewById(R.id.server_id);

        viewSure.setOnClickListener(this);
        viewCancel.setOnClickListener(this);
        pw = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
        pw.setFocusable(true);
        // Replaces the background set just above; PopupWindow needs a non-null background for
        // outside touches to dismiss it on older platforms.
        pw.setBackgroundDrawable(new BitmapDrawable());
        // 点击空白地方消失
        pw.setOutsideTouchable(true);

        // Must run after all views and listeners are bound, because it may start a login at once.
        initData();
        Utility.isDayOrMonthFirstStart(this);
        // Prefilled with the current address, so pressing confirm without editing changes nothing.
        txtAddress.setText(StreamData.WebAddress);

        PermissonUtils permissionUtils = PermissonUtils.getInstance();
        // Starts the log-writer thread only if storage permission is granted when the result
        // arrives, ignoring the boolean; an exception from start, such as starting an already
        // started thread, is logged instead of crashing the activity.
        PermissionCallback permissionCallback = new PermissionCallback() {
            @Override
            public void PermissionResult(boolean b) {
                if (PermissionUtils.checkStoragePermission(AcLogin.this)) {
                    try {
                        appMain.getWriteLogThread().start();
                    } catch (Exception e) {
                        Log.e("write_log_error", e.toString());
                    }
                }
            }
        };
        permissionUtils.requestPermissions(this, permissionCallback, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
    }

    void initData() {
        mUserID = StreamData.UserName;
        mPassword = StreamData.Password;
        editUser.setText(mUserID);
        // Moves the cursor to the end of the prefilled user name so that typing appends to it.
        Editable ea = editUser.getText();
        if (ea instanceof Spannable) {
            Spannable text = (Spannable) ea;
            Selection.setSelection(text, ea.length());
        }
        // At this point the checkbox has whatever state the layout gives it; the auto-login branch
        // below fills the password regardless.
        if (cbRemeber.isChecked()) {
            editPassword.setText(mPassword);
        }

        imsi = Utils.getImsi(this);
        StreamData.imsi = imsi;
        try {
            String version = Utils.getVersionName(this);
            StreamData.Version = version;
            Log.i(LOGININFO, "versionName:" + version + ",imsi:" + imsi);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A "true" local_mode resource forces a local login on every start; otherwise auto-login
        // runs unless the intent carries isFromLogout=true, so logging out does not log straight
        // back in.
        if ("true".equals(getString(R.string.local_mode))) {
            LoginServer(true);
        } else if (!this.getIntent().getBooleanExtra("isFromLogout", false)) {
            SharedPreferences userSettings =
                    getSharedPreferences(AcAccountManage.class.getSimpleName(), MODE_PRIVATE);
            // SaveLoginInfotoXml stores 1 here when the remember box was checked at the last
            // login; a missing key reads as 0, which means no auto-login.
            int auto = userSettings.getInt("auto", 0);
            if (auto == 1) {
                isAutoLogin = true;
                cbRemeber.setChecked(true);
                editPassword.setText(mPassword);
                LoginServer(false);
            }
        }
    }


    @Override
    protected void onResume() {
        // Only logs decoder details; the returned value is ignored.
        getSupportDecoder();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the AcRegister start below; a null "name" extra shows as "null"
        // because of the string concatenation.
        if (requestCode == 1 && data != null) {
            String name = data.getStringExtra("name");
            editUser.setText("" + name);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.server_btn) {
            // This button only sets the flag; the popup is shown through log_btn, anchored to this
            // view.
            ClientCore.isSuportLocalAlarmPush = true;

        } else if (i == R.id.log_btn) {
            if (pw.isShowing()) {
                pw.dismiss();
            } else {
                pw.showAsDropDown(server_btn);
            }

        } else if (i == R.id.clear_btn) {
            editUser.setText("");

        } else if (i == R.id.btn_local_login) {
            LoginServer(true);

        } else if (i == R.id.btn_login) {
            LoginServer(false);

        } else if (i == R.id.txt_register) {
            startActivityForResult(new Intent(this, AcRegister.class), 1);

        } else if (i == R.id.txt_forget) {
            String mail = editUser.getText().toString();
            startActivity(new Intent(this, AcForgetPassword.class).putExtra("user", mail));

        } else if (i == R.id.login_demo) {
            startActivity(new Intent(this, AcTest.class));

        } else if (i == R.id.button1_sure) {
            pw.dismiss();
            String address = txtAddress.getText().toString().trim();
            // An empty address or one equal to the current address is ignored. Otherwise the old
            // client is released before the new host is set up, and the config is written before
            // AppMain receives the client.
            if (!TextUtils.isEmpty(address) && !address.equals(StreamData.WebAddress)) {
                StreamData.WebAddress = address;
                StreamData.isRemenber = cbRemeber.isChecked();
                ClientCore clientCore = ClientCore.getInstance();
                clientCore.RelaseClient();
                clientCore.setCurrentBestServer(AcLogin.this, "", 0);

                boolean isZh = Utility.isZh(this);
                // Language code sent to the server: 2 when the device language is Chinese, else 1.
                int languageCode = isZh ? 2 : 1;
                clientCore.setupHost(AcLogin.this, StreamData.WebAddress, 0, Utils.getImsi(this),
                        languageCode, StreamData.CustomName, Utils.getVersionName(this), "", "");
                clientCore.getCurrentBestServer(AcLogin.this, new Handler());
                writeToXML();
                appMain.setClientCore(clientCore);
            }

        } else if (i == R.id.button2_cancel) {
            pw.dismiss();

        }
    }

    /**
     * Validates input, then checks the network, and only then shows the progress dialog and starts
     * the login; a failed check leaves no dialog on screen.
     */
    public void LoginServer(boolean isLoginLocal) {
        if (CheckInput(isLoginLocal)) {
            if (!ApplicationUtils.netState(this)) {
                Show.toast(this, R.string.net_error);
            } else {
                if (progressDialog == null) {
                    progressDialog = new ShowProgress(this);
                    progressDialog.setMessage(R.string.loging);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.show();

                // ServerAddress must be "host:port"; for example, "example.com:8300" gives
                // ServerIp "example.com" and ServerPort 8300. With no colon, temp[1] throws
                // ArrayIndexOutOfBoundsException, and a non-numeric port throws
                // NumberFormatException.
                String[] temp = StreamData.ServerAddress.split(":");
                String ServerIp = temp[0];
                int ServerPort = Integer.parseInt(temp[1]);
                String user = isLoginLocal ? LOCALUSER : editUser.getText().toString();
                String password = isLoginLocal ? LOCALPASSWORD : editPassword.getText().toString();
                mUserID = user;
                LoginThread(ServerIp, ServerPort, user, password, isLoginLocal);
            }
        }

    }

    /**
     * Runs on the calling thread; ClientCore reports the login result later through
     * LoginUihandler. Local mode first switches ClientCore to its local list.
     */
    void LoginThread(final String ip, final int serversPort, final String user, final String Password, boolean isLoginLocal) {

        /**
         * 登录服务器
         * */
        ClientCore clientCore = ClientCore.getInstance();
        if (isLoginLocal) {
            clientCore.setLocalList(true);
            clientCore.loginServerAtUserId(AcLogin.this, user, Password, LoginUihandler);
        } else {
            clientCore.loginServerAtUserId(AcLogin.this, user, Password, LoginUihandler);
        }

        // Runs before the server answers, so even a failed login stores the typed name, the
        // password and the remember flag.
        SaveLoginInfotoXml(isLoginLocal);

    }

    /**
     * Created with the thread that builds the activity, the main thread, so loginResult can touch
     * views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler LoginUihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loginResult(msg);
        }
    };

    /**
     * Local logins skip every check. The user name is checked before the password, so only the
     * first empty field is reported.
     */
    public boolean CheckInput(boolean isLoginLocal) {
        if (!isLoginLocal) {
            if (TextUtils.isEmpty(editUser.getText().toString())) {
                Show.toast(this, R.string.enter_user_name);
                return false;
            } else if (TextUtils.isEmpty(editPassword.getText().toString())) {
                Show.toast(this, R.string.enter_password);
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the text fields even for a local login, so StreamData keeps the typed values rather
     * than the fixed local account. commit writes synchronously, before writeToXML reads
     * StreamData.
     */
    private void SaveLoginInfotoXml(boolean isLocal) {
        StreamData.UserName = editUser.getText().toString();
        StreamData.Password = editPassword.getText().toString();
        StreamData.isRemenber = cbRemeber.isChecked();

        SharedPreferences userSettings =
                getSharedPreferences(AcAccountManage.class.getSimpleName(), MODE_PRIVATE);
        Editor editor = userSettings.edit();
        editor.putInt("auto", cbRemeber.isChecked() ? 1 : 0);
        editor.putBoolean(LOGIN_isLocal, isLocal);
        editor.commit();
        writeToXML();
    }

    public void writeToXML() {
        // Builds a single Item element; the password is written only when remember is on. For
        // example, isRemenber=false gives password="" while the username is kept.
        String xml = "<root>\n" + "<Item server=\"" + xmlAttr(StreamData.WebAddress) + "\" username=\""
                + xmlAttr(StreamData.UserName) + "\" password=\"" + xmlAttr(StreamData.isRemenber ? StreamData.Password : "") + "\" imsi=\""
                + xmlAttr(StreamData.imsi) + "\" remember=\"" + StreamData.isRemenber + "\"" + "/>\n"
                + "</root>";
        SharedPrefsUtil.putValue(this, StreamData.ConfigXmlname, xml);
    }

    private static String xmlAttr(String value) {
        // A null value becomes the literal text "null"; any other value has &, <, > and quotes
        // escaped, so a"b becomes a&quot;b and cannot break the attribute.
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Releases the client on a background thread so the key event is not blocked; the event
        // still goes to super, so the default back handling finishes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            new Thread() {
                public void run() {
                    ClientCore clientCore = ClientCore.getInstance();
                    clientCore.RelaseClient();
                }
            }.start();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On code 200 the progress dialog stays up until GetDevListhandler fires. Code 406 means a
     * wrong user name or password. Any other code is shown with its number, and a missing response
     * or header shows msg.what only in the log.
     */
    public void loginResult(Message msg) {
        ClientCore clientCore = appMain.getClientCore();
        ResponseCommon result = (ResponseCommon) msg.obj;
        if (result != null && result.h != null) {
            if (result.h.e == 200) {
                boolean isLocalLogin = result.isLocalLogin;
                // Uses the local flag echoed in the response, so the node-list request matches the
                // kind of login that succeeded.
                clientCore.getNodeList(isLocalLogin, "", 0, 0, GetDevListhandler);
                // Sends the push client id, client type 1 and the same language code as the host
                // setup, with an intent URI from paramContent so that a push opens AcLogo.
                String client_token = PushManager.getInstance().getClientid(this);
                boolean isZh = Utility.isZh(this);
                int clientType = 1;
                int language = isZh ? 2 : 1;
                // 设置用户推送
                clientCore.setUserPush(clientType, language, client_token, 1, 0, "intent",
                        paramContent(this, AcLogo.class), new Handler() {
                            // Only logs the push registration outcome; login continues whatever
                            // the result.
                            @Override
                            public void handleMessage(Message msg) {
                                ResponseCommon result = (ResponseCommon) msg.obj;
                                if (result != null && result.h != null) {
                                    if (result.h.e == 200) {
                                        Log.i("setUserPush", "设置用户推送成功");
                                    } else {
                                        Log.i("setUserPush", "设置用户推送失败");
                                    }
                                } else {
                                    Log.i("setUserPush", "设置用户推送失败");
                                }
                            }
                        });
            } else if (result.h.e == 406) {
                progressDialog.dismiss();
                Log.e("loginServerAtUserId", "登录失败! 用户名或者密码错误");
                Show.toast(this, R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
            } else {
                progressDialog.dismiss();
                Log.e("loginServerAtUserId", "登录失败!" + "code=" + result.h.e);
                String msgstr = getString(R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL);
                Show.toast(this, msgstr + " code=" + result.h.e);
            }
        } else {
            progressDialog.dismiss();
            Log.e("loginServerAtUserId", "登录失败!" + " error=" + msg.what);
            Show.toast(this, R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL);
        }
    }

    /**
     * Dismisses the progress dialog on every outcome, success or failure, before parsing.
     */
    @SuppressLint("HandlerLeak")
    private Handler GetDevListhandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            getDevList(msg);
        }
    };

    void getDevList(Message msg) {
        ResponseDevList result = (ResponseDevList) msg.obj;
        if (result != null && result.h != null) {
            if (result.h.e == 200) {
                // Null entries are skipped, so nodeList can be shorter than list; the routes are
                // built before AppMain receives the nodes.
                List<DevItemInfo> list = result.b.nodes;
                List<PlayNode> nodeList = new ArrayList<PlayNode>();
                for (int i = 0; i < list.size(); i++) {
                    DevItemInfo itemInfo = list.get(i);
                    if (itemInfo != null) {
                        PlayNode node = PlayNode.ChangeData(itemInfo);
                        nodeList.add(node);
                    }
                }
                CommonData.GetChildrenRoute(nodeList);
                appMain.setNodeList(nodeList);
                Log.d("getNodeList", "获取设备列表成功");
                boolean isCache = result.isDevListCache;
                // A cached list updates AppMain but leaves this screen open; only a fresh list
                // pre-connects devices, records the user, creates the user directory and moves on
                // to AcMain.
                if (!isCache) {
                    ClientCore clientCore = ClientCore.getInstance();
                    // Receives the raw DevItemInfo list, not the converted PlayNode list.
                    clientCore.preConnectDev(list, 10);
                    UserInfo userInfo = new UserInfo(StreamData.defaultServerAddress, mUserID, "",
                            imsi, 8300, false);
                    appMain.setUserInfo(userInfo);
                    Config.InitUserDir(StreamData.defaultServerAddress, mUserID, "");
                    startActivity(new Intent(AcLogin.this, AcMain.class));
                    finish();
                }
            } else {
                Log.e("getNodeList", "获取设备列表失败!" + "code=" + result.h.e);
            }

        } else {
            Log.e("getNodeList", "获取设备列表失败!" + " error=" + msg.what);
        }

    }

    public void testFTP() {
        ChannelSftp sftp =
                SFTPUtils.connect("203.0.113.10", 2011, "sftp_user", "SFTP_PASSWORD_PLACEHOLDER");
        if (sftp == null) {
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Vector<ChannelSftp.LsEntry> vector = SFTPUtils.listFiles("/", sftp);
            for (ChannelSftp.LsEntry entry : vector) {
                System.out.println(entry.getFilename() + ",size=" + entry.getAttrs().getSize());
                if (entry.getFilename().endsWith(".img")) {

                }
            }
        } catch (SftpException e) {
            sftp.disconnect();
            e.printStackTrace();
        }
        sftp.disconnect();
    }

    /**
     * Returns the first root entry whose name ends in ".img", or null when the connection fails,
     * no entry matches, or listing throws SftpException.
     */
    public ChannelSftp.LsEntry getNewDevVersion() {
        ChannelSftp sftp =
                SFTPUtils.connect("203.0.113.10", 2011, "sftp_user", "SFTP_PASSWORD_PLACEHOLDER");
        if (sftp == null) {
            return null;
        }
        ChannelSftp.LsEntry entry_result = null;
        try {
            Vector<ChannelSftp.LsEntry> vector = SFTPUtils.listFiles("/", sftp);
            for (ChannelSftp.LsEntry entry : vector) {
                if (entry.getFilename().endsWith(".img")) {
                    entry_result = entry;
                    break;
                }
            }
        } catch (SftpException e) {
            sftp.disconnect();
            e.printStackTrace();
        }
        sftp.disconnect();
        return entry_result;
    }

    /**
     * String.format fills the three %s in order: the package twice and the full class name once.
     * For AcLogo this gives component=<package>/com.MeldeRix.AcLogo. The {DevChNo}, {DevUmid} and
     * {AlarmEvent} braces are not format specifiers, so they stay literal. launchFlags 0x10000000
     * is FLAG_ACTIVITY_NEW_TASK.
     */
    public String paramContent(Context con, @SuppressWarnings("rawtypes") Class activity) {
        String packages = getPackageName();
        String activitys = activity.getName();
        String uri =
                "intent:#Intent;launchFlags=0x10000000;package=%s;component=%s/%s;i.DevChNo={DevChNo};s.DevUmid={DevUmid};s.AlarmEvent={AlarmEvent};end";
        uri = String.format(uri, packages, packages, activitys);
        Log.d("paramContent", "" + uri);
        return uri;
    }

    /**
     * Walks every codec and skips encoders. For each AVC or HEVC decoder it logs the name, the
     * type and whichever of the YUV420 planar and semi-planar color formats it lists.
     */
    private MediaCodecInfo getSupportDecoder() {
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo supportDecoder = null;
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            HashMap<String, String> decoderMap = new HashMap<String, String>();
            if (codecInfo.isEncoder()) {
                continue;
            }
            decoderMap.put("decoderName", codecInfo.getName());
            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                // decoderMap is rebuilt for each codec, so this check compares a type only against
                // the codec name and the type stored last for that same codec.
                if (decoderMap.containsValue(types[j])) {

                } else {
                    decoderMap.put("decoderType", types[j]);
                    if ("video/avc".equals(types[j]) || "video/hevc".equals(types[j])) {
                        Log.d("decoder", "decoderName:" + codecInfo.getName());
                        Log.d("decoder", "decoderType:" + types[j]);
                        MediaCodecInfo.CodecCapabilities cc =
                                codecInfo.getCapabilitiesForType(types[j]);
                        for (int m = 0; m < cc.colorFormats.length; m++) {
                            if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == cc.colorFormats[m]) {
                                Log.e("decoder", "supported color format::" + cc.colorFormats[m]);
                            } else if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == cc.colorFormats[m]) {
                                Log.e("decoder", "supported color format::" + cc.colorFormats[m]);
                            }
                        }
                    }
                }
            }
        }
        return supportDecoder;
    }


}
