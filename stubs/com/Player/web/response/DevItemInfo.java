// Stand-in for the camera-cloud SDK's node: a folder or a camera; parent is "0" at the root.
package com.Player.web.response;

public class DevItemInfo {
    public String node_id;
    public String node_name;
    public String parent_node_id;
    public boolean isCamera;
}
