package com.garbelio.obusoettakargo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hides the bottom bar while content scrolls down and brings it back when content scrolls up.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean q(BottomNavigationView child, int axes) {
        // Only a purely vertical scroll qualifies. A value that also carries the horizontal axis
        // is rejected.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    // slide the bar out when scrolling down, back in when scrolling up
    @Override
    public void k(BottomNavigationView child, int dy) {
        // A dy of zero leaves the bar where it is.
        if (dy < 0) {
            child.animate().translationY(0);
        } else if (dy > 0) {
            child.animate().translationY(child.getHeight());
        }
    }

    @Override
    public boolean b(BottomNavigationView child, View dependency) {
        // Any FrameLayout in the same CoordinatorLayout counts as a dependency.
        return dependency instanceof FrameLayout;
    }
}
