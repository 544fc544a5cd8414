/*
 * Builds the animator for a circular reveal on a CircularRevealWidget. It animates the widget's
 * reveal property toward a target centre and radius. On API 21 and later it pairs that with the
 * platform's native circular reveal clip.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimatorFactory {
    // On API 21+ the property animation runs together with the native circular reveal.
    public static Animator createRevealAnimator(CircularRevealWidget target, float cx, float cy, float radius) {
        // When the animator runs, the evaluator interpolates from the widget's current RevealInfo
        // to this new one.
        Animator animation = ObjectAnimator.ofObject(target,
                CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo(cx, cy, radius));
        if (Build.VERSION.SDK_INT >= 21) {
            // The current radius becomes the start radius of the native reveal, so the widget's
            // RevealInfo must be set first.
            CircularRevealWidget.RevealInfo revealInfo = target.getRevealInfo();
            AnimatorSet animationSet;
            if (revealInfo != null) {
                Animator reveal = ViewAnimationUtils.
                        createCircularReveal((View) target, (int) cx, (int) cy, revealInfo.radius, radius);
                animationSet = new AnimatorSet();
                animationSet.playTogether(animation, reveal);
                return animationSet;
            }
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        return animation;
    }
}
