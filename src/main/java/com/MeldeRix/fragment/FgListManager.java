/*
 * Page that lists AppMain's nodes by route and turns a tap into a play request for its listener.
 * load reads the node list from the application and keeps it in nodes, so a position in the list
 * view is an index into that list. The listener must be set before the first tap, since
 * onItemClick calls it unchecked.
 */
package com.MeldeRix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.MeldeRix.AppMain;
import com.MeldeRix.entity.OnClickItemToAddListener;
import com.MeldeRix.entity.PlayNode;
import com.HkstreamNatPro.R;

import java.util.ArrayList;
import java.util.List;

/** The device list: a camera click plays it, a folder click plays all its cameras. */
public class FgListManager extends FgBase implements AdapterView.OnItemClickListener {
    private OnClickItemToAddListener listener;
    /**
     * The list the adapter was built from; a tap's position indexes into it.
     */
    private List<PlayNode> nodes;

    public FgListManager() {
        super(R.string.title2);
    }

    public void setOnClickItemToAddListener(OnClickItemToAddListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((ListView) view.findViewById(R.id.list)).setOnItemClickListener(this);
        load(view);
        return view;
    }

    /** Reloads the list from AppMain's node list. */
    public void RefreshListView() {
        // Before the view exists or after it is destroyed, getView is null and nothing reloads;
        // onCreateView loads when the view is next made.
        if (getView() != null) {
            load(getView());
        }
    }

    private void load(View view) {
        nodes = ((AppMain) getActivity().getApplication()).getNodeList();
        showNodes(view, nodes);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayNode node = nodes.get(position);
        if (node.isCamera) {
            listener.playItemNode(node);
        } else {
            List<PlayNode> cameras = new ArrayList<PlayNode>();
            for (PlayNode child : nodes) {
                // Only direct camera children count, so cameras inside a subfolder are left out;
                // e.g. folder Home with cameras Door and Hall under it gives [Door, Hall].
                if (child.isCamera && node.id.equals(child.parentId)) {
                    cameras.add(child);
                }
            }
            // A folder with no direct cameras still calls playAllItemNode, with an empty list.
            listener.playAllItemNode(cameras, node.id);
        }
    }
}
