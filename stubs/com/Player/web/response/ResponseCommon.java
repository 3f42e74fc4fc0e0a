// Stand-in for the camera-cloud SDK's reply: header h with the result code e.
package com.Player.web.response;

public class ResponseCommon {
    public Header h;
    public boolean isLocalLogin;

    public static class Header {
        public int e;
    }

    public ResponseCommon code(int e) {
        h = new Header();
        h.e = e;
        return this;
    }
}
