// Stand-in for the camera-cloud SDK's reply to a node-list request.
package com.Player.web.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseDevList extends ResponseCommon {
    public Body b = new Body();
    public boolean isDevListCache;

    public static class Body {
        public List<DevItemInfo> nodes = new ArrayList<DevItemInfo>();
    }
}
