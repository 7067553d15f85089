// Stand-in for florent37's ViewAnimator, which no reachable registry serves: written for this
// project from the app's own call only (animate(view).bounceIn().duration(ms).start()).
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Runs a bounce-in (fade in while the scale overshoots and settles) on one view. */
public class ViewAnimator {

    private final View view;
    private boolean bounceIn;
    private long durationMillis = 1000;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** Alpha 0 to 1 while scale goes 0.3, 1.05, 0.9, 1. */
    public ViewAnimator bounceIn() {
        bounceIn = true;
        return this;
    }

    public ViewAnimator duration(long millis) {
        durationMillis = millis;
        return this;
    }

    /** Starts the animation; does nothing if no animation was chosen. */
    public void start() {
        if (!bounceIn || view == null) {
            return;
        }
        Animator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 1f);
        Animator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.3f, 1.05f, 0.9f, 1f);
        Animator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.3f, 1.05f, 0.9f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, scaleX, scaleY);
        set.setDuration(durationMillis);
        set.start();
    }
}
