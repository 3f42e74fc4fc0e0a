// Stand-in for the push SDK's manager: the client id given when push was opened, null before.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return instance;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public void setClientid(String clientId) {
        this.clientId = clientId;
    }
}
