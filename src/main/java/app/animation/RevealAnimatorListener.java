/*
 * Ties a circular reveal's drawing cache to the lifetime of an animation: the widget builds its
 * cache when the animation starts and destroys it when the animation ends.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget target;

    public RevealAnimatorListener(CircularRevealWidget target) {
        super();
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so the cache is released in that case
        // too.
        this.target.destroyCircularRevealCache();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.target.buildCircularRevealCache();
    }
}
