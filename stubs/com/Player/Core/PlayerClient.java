// Stand-in for the camera-cloud SDK's player client: signed in while ClientCore is.
package com.Player.Core;

import com.Player.web.websocket.ClientCore;

public class PlayerClient {
    public boolean IsLogin() {
        return ClientCore.getInstance().IsLogin();
    }
}
