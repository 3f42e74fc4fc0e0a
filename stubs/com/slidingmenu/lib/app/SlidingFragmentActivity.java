// Stand-in for the sliding-menu library's activity: setContentView puts the content above,
// setBehindContentView the menu behind.
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu sm;

    /**
     * Unlike the library's activity, which throws IllegalStateException after onCreate unless both
     * setContentView and setBehindContentView were called, this stub makes no such check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sm = new SlidingMenu(this);
        super.setContentView(sm);
    }

    public SlidingMenu getSlidingMenu() {
        return sm;
    }

    @Override
    public void setContentView(int layoutResID) {
        sm.setContent(getLayoutInflater().inflate(layoutResID, sm, false));
    }

    public void setBehindContentView(View view) {
        sm.setMenu(view);
    }

    public void showContent() {
        sm.showContent();
    }
}
