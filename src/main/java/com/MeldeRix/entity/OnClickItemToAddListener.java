package com.MeldeRix.entity;

import java.util.List;

/** What the device list asks of the main screen: play one camera, or all of a folder's. */
public interface OnClickItemToAddListener {
    void playItemNode(PlayNode node);

    void playAllItemNode(List<PlayNode> nodeList, String nodeId);
}
