/*
 * A page that adds nothing to FgBase but its title string.
 */
package com.MeldeRix.fragment;

import com.HkstreamNatPro.R;

public class FgRemoteSearch extends FgBase {
    public FgRemoteSearch() {
        super(R.string.title3);
    }
}
