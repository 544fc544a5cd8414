package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Relays animator start and end to the target. A cancelled animator still gets an end callback, so
 * onRevealEnd also runs after a cancel.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealTarget target;

    public RevealAnimatorListener(CircularRevealTarget target) {
        super();
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.target.onRevealEnd();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.target.onRevealStart();
    }
}
