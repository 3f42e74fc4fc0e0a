/*
 * A page that adds nothing to FgBase but its title string.
 */
package com.MeldeRix.fragment;

import com.HkstreamNatPro.R;

public class FgImageList extends FgBase {
    public FgImageList() {
        super(R.string.title6);
    }
}
