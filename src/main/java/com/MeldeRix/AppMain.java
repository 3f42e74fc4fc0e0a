/*
 * Application object holding state that the screens share for as long as the process lives: theme
 * style, the ClientCore, the node list the fragments display, the traffic count, one PlayerClient
 * and the log-writer thread. onCreate points Config.SdPath at the external files folder. Config
 * and the log writer build their paths from that folder.
 */
package com.MeldeRix;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.MeldeRix.entity.Config;
import com.MeldeRix.entity.PlayNode;
import com.MeldeRix.entity.UserInfo;
import com.Player.Core.PlayerClient;
import com.Player.web.websocket.ClientCore;

import java.io.File;
import java.util.List;

public class AppMain extends Application {
    private int themeStyle;
    private ClientCore clientCore;
    private List<PlayNode> nodeList;
    private UserInfo userInfo;
    private long dataCount;
    private final PlayerClient playerclient = new PlayerClient();
    private Thread writeLogThread;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity, so SdPath is set before a screen makes user folders or the log
        // file under it.
        Config.SdPath = getExternalFilesDir(null).getPath();
    }

    public int getThemeStyle() {
        return themeStyle;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public ClientCore getClientCore() {
        return clientCore;
    }

    public void setClientCore(ClientCore clientCore) {
        this.clientCore = clientCore;
    }

    public List<PlayNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<PlayNode> nodeList) {
        this.nodeList = nodeList;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public long getDataCount() {
        return dataCount;
    }

    public void setDataCount(long dataCount) {
        this.dataCount = dataCount;
    }

    public PlayerClient getPlayerclient() {
        return playerclient;
    }

    /** One thread that writes this app's log to log.txt in the external files folder. */
    public Thread getWriteLogThread() {
        // Built on first call and cached, so every call returns the same Thread; it may be started
        // only once, since starting a Thread twice throws.
        if (writeLogThread == null) {
            writeLogThread = new Thread() {
                public void run() {
                    File log = new File(Config.SdPath, "log.txt");
                    try {
                        // Runs logcat as a child process limited to this process id and writing to
                        // log.txt; waitFor keeps this thread blocked as long as logcat runs.
                        Runtime.getRuntime().exec(new String[]{"logcat", "-f", log.getPath(),
                                "--pid=" + Process.myPid()}).waitFor();
                    } catch (Exception e) {
                        // If logcat cannot be run, the error is logged and the thread ends.
                        Log.e("write_log_error", e.toString());
                    }
                }
            };
        }
        return writeLogThread;
    }
}
