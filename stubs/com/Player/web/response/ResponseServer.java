// Stand-in for the camera-cloud SDK's reply to the best-server lookup.
package com.Player.web.response;

public class ResponseServer extends ResponseCommon {
}
