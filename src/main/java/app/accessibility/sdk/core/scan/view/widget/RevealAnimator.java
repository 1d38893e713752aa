package app.accessibility.sdk.core.scan.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Interpolator;

/** A circular reveal, made by RevealAnimators. */
public class RevealAnimator {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public final Animator animator;

    public RevealAnimator(Animator animator) {
        this.animator = animator;
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setAnimationListener(final AnimationListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }
        });
    }

    public void start() {
        animator.start();
    }
}
