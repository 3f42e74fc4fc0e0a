/*
 * A page that adds nothing to FgBase but its title string.
 */
package com.MeldeRix.fragment;

import com.HkstreamNatPro.R;

public class FgMore extends FgBase {
    public FgMore() {
        super(R.string.title4);
    }
}
