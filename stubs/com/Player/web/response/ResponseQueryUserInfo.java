// Stand-in for the camera-cloud SDK's reply to a user look-up: b holds the user's data.
package com.Player.web.response;

import org.json.JSONObject;

public class ResponseQueryUserInfo extends ResponseCommon {
    public Body b = new Body();

    public static class Body {
        public JSONObject user;

        public String toJsonString() {
            return user.toString();
        }
    }
}
