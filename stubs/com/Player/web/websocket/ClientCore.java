// Stand-in for the camera-cloud SDK's client. Its server, which signs users in and commands
// cameras, is not rebuilt: here the server is the file cloud.json in the app's files folder,
// read on each call and written back by registerUser. Answers go to the caller's Handler; where
// no server could be reached, obj is null and what is an error code.
package com.Player.web.websocket;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class ClientCore {
    public static final int ERROR_NO_SERVER = -1;
    public static boolean isSuportLocalAlarmPush;
    private static ClientCore instance;
    private Context context;
    private String host = "";
    private String saveDirName;
    private String user;
    private boolean localList;

    public static synchronized ClientCore getInstance() {
        if (instance == null) {
            instance = new ClientCore();
        }
        return instance;
    }

    public boolean IsLogin() {
        return user != null;
    }

    public void RelaseClient() {
        user = null;
    }

    public void setLocalList(boolean localList) {
        this.localList = localList;
    }

    public boolean isLocalList() {
        return localList;
    }

    public void setupHost(Context context, String host, int port, String imsi, int language,
                          String customName, String version, String a, String b) {
        this.context = context.getApplicationContext();
        this.host = host == null ? "" : host;
    }

    public void setSaveDirName(String saveDirName) {
        this.saveDirName = saveDirName;
    }

    public void getCurrentBestServer(Context context, Handler h) {
        reply(h, TextUtils.isEmpty(host) ? null : new ResponseServer().code(200));
    }

    public void setCurrentBestServer(Context context, String host, int port) {
        this.host = host;
    }

    public void loginServerAtUserId(Context context, String user, String password, Handler h) {
        this.context = context.getApplicationContext();
        if (localList) {
            this.user = user;
            ResponseCommon r = new ResponseCommon().code(200);
            r.isLocalLogin = true;
            reply(h, r);
        } else if (TextUtils.isEmpty(host)) {
            reply(h, null);
        } else {
            JSONObject u = users(context).optJSONObject(user);
            boolean ok = u != null && u.optString("password").equals(password);
            if (ok) {
                this.user = user;
            }
            reply(h, new ResponseCommon().code(ok ? 200 : 406));
        }
    }

    public void getNodeList(String a, int b, int c, Handler h) {
        getNodeList(isLocalList(), a, b, c, h);
    }

    public void getNodeList(boolean local, String a, int b, int c, Handler h) {
        if (!IsLogin()) {
            reply(h, null);
            return;
        }
        JSONArray nodes = local ? cloud(context).optJSONArray("local")
                : users(context).optJSONObject(user).optJSONArray("nodes");
        ResponseDevList r = new ResponseDevList();
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject n = nodes.optJSONObject(i);
            DevItemInfo item = new DevItemInfo();
            item.node_id = n.optString("id");
            item.node_name = n.optString("name");
            item.parent_node_id = n.optString("parent", "0");
            item.isCamera = n.optBoolean("camera");
            r.b.nodes.add(item);
        }
        reply(h, r.code(200));
    }

    public void queryUserInfo(Context context, String user, Handler h) {
        JSONObject u = users(context).optJSONObject(user);
        ResponseQueryUserInfo r = new ResponseQueryUserInfo();
        if (u != null) {
            try {
                r.b.user = new JSONObject().put("name", user).put("email", u.optString("email"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        reply(h, r.code(u != null ? 200 : 406));
    }

    public void setUserPush(int clientType, int language, String token, int a, int b,
                            String type, String content, Handler h) {
        reply(h, new ResponseCommon().code(IsLogin() && !TextUtils.isEmpty(token) ? 200 : 406));
    }

    public void setUserPushWithNoLogin(int clientType, String user, String token, Handler h) {
        boolean ok = users(context).has(user) && !TextUtils.isEmpty(token);
        reply(h, new ResponseCommon().code(ok ? 200 : 406));
    }

    /** Cameras are not rebuilt: there is nothing to connect. */
    public void preConnectDev(List<DevItemInfo> list, int count) {
    }

    public void registerUser(Context context, String user, String password, Handler h) {
        JSONObject cloud = cloud(context);
        JSONObject users = cloud.optJSONObject("users");
        if (users.has(user)) {
            reply(h, new ResponseCommon().code(406));
            return;
        }
        try {
            users.put(user, new JSONObject().put("password", password).put("email", "")
                    .put("nodes", new JSONArray()));
            FileOutputStream out = new FileOutputStream(file(context));
            out.write(cloud.toString().getBytes("UTF-8"));
            out.close();
            reply(h, new ResponseCommon().code(200));
        } catch (JSONException | IOException e) {
            reply(h, null);
        }
    }

    public void resetUserPassword(Context context, String user, Handler h) {
        reply(h, new ResponseCommon().code(users(context).has(user) ? 200 : 406));
    }

    private static JSONObject users(Context context) {
        return cloud(context).optJSONObject("users");
    }

    private static File file(Context context) {
        return new File(context.getFilesDir(), "cloud.json");
    }

    private static JSONObject cloud(Context context) {
        try {
            JSONObject cloud = new JSONObject();
            File f = file(context);
            if (f.exists()) {
                RandomAccessFile in = new RandomAccessFile(f, "r");
                byte[] data = new byte[(int) in.length()];
                in.readFully(data);
                in.close();
                cloud = new JSONObject(new String(data, "UTF-8"));
            }
            if (!cloud.has("users")) {
                cloud.put("users", new JSONObject());
            }
            return cloud;
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("cloud.json cannot be read", e);
        }
    }

    private static void reply(Handler h, ResponseCommon r) {
        h.obtainMessage(r == null ? ERROR_NO_SERVER : 0, r).sendToTarget();
    }
}
