package com.MeldeRix.entity;

import com.Player.web.response.DevItemInfo;

/** A folder or a camera of the node list; route is set by CommonData.GetChildrenRoute. */
public class PlayNode {
    public String id;
    public String parentId;
    public String name;
    public String route;
    public boolean isCamera;

    public static PlayNode ChangeData(DevItemInfo info) {
        PlayNode node = new PlayNode();
        node.id = info.node_id;
        node.parentId = info.parent_node_id;
        node.name = info.node_name;
        node.isCamera = info.isCamera;
        return node;
    }

    public String getName() {
        return name;
    }
}
