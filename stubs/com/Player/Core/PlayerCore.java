// Stand-in for the camera-cloud SDK's player. The camera and the video renderer are not rebuilt:
// it plays one node, keeps whether it plays, and stops; it receives no video.
package com.Player.Core;

public class PlayerCore {
    private String deviceId;
    private boolean playing;

    public void Play(String deviceId) {
        this.deviceId = deviceId;
        playing = true;
    }

    public void Stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
