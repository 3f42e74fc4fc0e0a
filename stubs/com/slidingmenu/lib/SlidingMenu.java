// Stand-in for the sliding-menu library: the menu lies behind at the set width, and the content
// above moves aside while the menu shows. A swipe to the right, from the left margin or from
// anywhere as the touch mode says, opens the menu; a touch on the moved content closes it.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    private View behind, above;
    private int behindWidth, touchMode, marginThreshold;
    private float fadeDegree, downX = -1;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View view) {
        if (above != null) {
            removeView(above);
        }
        above = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (behind != null) {
            removeView(behind);
        }
        behind = view;
        addView(view, 0, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT));
        showContent();
    }

    /**
     * The mode is ignored in this stub, so the menu always sits on the left. The library's setMode
     * places the menu on the side given and rejects unknown modes.
     */
    public void setMode(int mode) {
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    public void setTouchmodeMarginThreshold(int marginThreshold) {
        this.marginThreshold = marginThreshold;
    }

    public void setBehindWidth(int behindWidth) {
        this.behindWidth = behindWidth;
        if (behind != null) {
            behind.getLayoutParams().width = behindWidth;
            behind.requestLayout();
        }
        if (menuShowing) {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        move(true);
    }

    public void showContent() {
        move(false);
    }

    public void toggle() {
        move(!menuShowing);
    }

    /**
     * The switch happens at once in this stub, with no slide animation, where the library animates
     * showMenu and showContent by default.
     */
    private void move(boolean show) {
        menuShowing = show;
        if (behind != null) {
            behind.setVisibility(show ? VISIBLE : INVISIBLE);
        }
        if (above != null) {
            above.setTranslationX(show ? behindWidth : 0);
            above.setAlpha(show ? 1 - fadeDegree : 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        if (menuShowing) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN && x > behindWidth) {
                showContent();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = touchMode == TOUCHMODE_FULLSCREEN || x < marginThreshold ? x : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downX >= 0 && x - downX > marginThreshold) {
            downX = -1;
            showMenu();
            return true;
        }
        return false;
    }
}
