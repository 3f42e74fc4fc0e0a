/*
 * A page that adds nothing to FgBase but its title string.
 */
package com.MeldeRix.fragment;

import com.HkstreamNatPro.R;

public class FgAlertEvent extends FgBase {
    public FgAlertEvent() {
        super(R.string.title5);
    }
}
