/*
 * The play page keeps two lists side by side: windows holds the nodes to show, and players holds
 * one PlayerCore per started window, so players.get(i) plays windows.get(i). addNode and
 * setNodeList change only the windows. play starts a player for each window past the end of
 * players, and stopAll stops and drops them all. Either one then rebuilds the info text, one
 * playing or stopped line per window, and refills the list with AppMain's nodes.
 */
package com.MeldeRix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MeldeRix.AppMain;
import com.MeldeRix.entity.PlayNode;
import com.HkstreamNatPro.R;
import com.Player.Core.PlayerCore;

import java.util.ArrayList;
import java.util.List;

/** The play page: the node list and the play windows, each with its node and player. */
public class FgPlay extends FgBase {
    private AppMain appMain;
    private List<PlayNode> windows = new ArrayList<PlayNode>();
    private List<PlayerCore> players = new ArrayList<PlayerCore>();

    public FgPlay() {
        super(R.string.title1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for getDataCount and show, which both read from the application.
        appMain = (AppMain) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        show(view);
        return view;
    }

    /** Shows AppMain's node list. */
    public void initeListViewData() {
        if (getView() != null) {
            show(getView());
        }
    }

    public void addNode(PlayNode node) {
        // Only queues the node; nothing plays until one of the play methods runs.
        windows.add(node);
    }

    public void setNodeList(List<PlayNode> nodeList, String nodeId) {
        // Stopping first empties players, so the new windows line up with players again from index
        // 0.
        stopAll();
        windows = new ArrayList<PlayNode>(nodeList);
    }

    public void initePlayDataAndPlay() {
        play();
    }

    public void initeNodeListAndPlay() {
        play();
    }

    /** Gives each window that has no player yet one that plays its node. */
    private void play() {
        // E.g. with 3 windows and 1 player, players for windows 1 and 2 are started, each taking
        // its index from the current players size.
        while (players.size() < windows.size()) {
            PlayerCore player = new PlayerCore();
            player.Play(windows.get(players.size()).id);
            players.add(player);
        }
        initeListViewData();
    }

    public void stopAll() {
        for (PlayerCore player : players) {
            player.Stop();
        }
        // After clearing, a later play restarts every window from the first.
        players.clear();
        initeListViewData();
    }

    /** The traffic that the players received, counted in AppMain. */
    public long getDataCount() {
        return appMain.getDataCount();
    }

    private void show(View view) {
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < windows.size(); i++) {
            // A window with no player yet shows as stopped.
            boolean playing = i < players.size() && players.get(i).isPlaying();
            info.append(getString(playing ? R.string.playing : R.string.stopped, windows.get(i).name)).append('\n');
        }
        ((TextView) view.findViewById(R.id.txt_info)).setText(info);
        showNodes(view, appMain.getNodeList());
    }
}
