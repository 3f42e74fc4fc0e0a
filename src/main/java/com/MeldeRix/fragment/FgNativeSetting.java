/*
 * A page that adds nothing to FgBase but its title string.
 */
package com.MeldeRix.fragment;

import com.HkstreamNatPro.R;

public class FgNativeSetting extends FgBase {
    public FgNativeSetting() {
        super(R.string.title7);
    }
}
