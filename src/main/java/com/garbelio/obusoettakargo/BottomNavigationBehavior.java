package com.garbelio.obusoettakargo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hides a BottomNavigationView while the content scrolls down and brings it back on scroll up.
 * Only vertical nested scrolls are accepted, and the view is reported as dependent on FrameLayout
 * siblings. The no-argument constructor lets code attach it through layout params, and the
 * two-argument one lets a layout file declare it.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes, int type) {
        // Returning false for horizontal scrolls means onNestedPreScroll is never called for them.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    // slide the bar out when scrolling down, back in when scrolling up
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed, int type) {
        // Nothing is written to consumed, so the scrolling view still gets the whole distance. A
        // positive dy moves the bar down by its own height, just off the bottom edge, and a
        // negative dy moves it back to 0. When dy is 0 the bar stays where it is.
        if (dy < 0) {
            child.animate().translationY(0);
        } else if (dy > 0) {
            child.animate().translationY(child.getHeight());
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Any FrameLayout sibling counts as a dependency, so the coordinator lays this bar out
        // after those siblings.
        return dependency instanceof FrameLayout;
    }
}
