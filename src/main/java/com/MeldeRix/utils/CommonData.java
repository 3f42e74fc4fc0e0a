/*
 * Fills in each PlayNode's route by walking parent ids through a map built from the same list.
 */
package com.MeldeRix.utils;

import com.MeldeRix.entity.PlayNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonData {
    /** Gives each node its route from the root through the parent ids, e.g. "Home/Door". */
    public static void GetChildrenRoute(List<PlayNode> nodeList) {
        Map<String, PlayNode> byId = new HashMap<String, PlayNode>();
        for (PlayNode node : nodeList) {
            // With duplicate ids, the later node wins in the map.
            byId.put(node.id, node);
        }
        for (PlayNode node : nodeList) {
            node.route = node.name;
            // A parentId not in the list ends the walk at once, so a top node's route is just its
            // name.
            PlayNode parent = byId.get(node.parentId);
            while (parent != null) {
                // Each step prefixes one ancestor: Door under Home gives Door, then Home/Door.
                node.route = parent.name + "/" + node.route;
                parent = byId.get(parent.parentId);
            }
        }
    }
}
