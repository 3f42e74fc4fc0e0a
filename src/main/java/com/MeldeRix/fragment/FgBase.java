/*
 * Base for the main screen's pages. It inflates the shared fg_page layout and sets the title text
 * from the resource id given to the constructor. Subclasses call showNodes to fill the layout's
 * list with node routes.
 */
package com.MeldeRix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.MeldeRix.entity.PlayNode;
import com.HkstreamNatPro.R;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/** A page of the main screen: its title and a button that opens the sliding menu. */
public class FgBase extends Fragment {
    private final int title;
    /**
     * Set by the owner through setSm; the menu button calls showMenu on it, so it must be set
     * before that button is tapped.
     */
    protected SlidingMenu sm;

    public FgBase(int title) {
        this.title = title;
    }

    public void setSm(SlidingMenu sm) {
        this.sm = sm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_page, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(title);
        view.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sm.showMenu();
            }
        });
        return view;
    }

    /** Lists the nodes by route in the page's list. */
    protected void showNodes(View view, List<PlayNode> nodes) {
        List<String> routes = new ArrayList<String>();
        // A null node list yields an empty list view; routes appear in the list's order, as
        // CommonData.GetChildrenRoute set them.
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            routes.add(nodes.get(i).route);
        }
        ((ListView) view.findViewById(R.id.list)).setAdapter(
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, routes));
    }
}
