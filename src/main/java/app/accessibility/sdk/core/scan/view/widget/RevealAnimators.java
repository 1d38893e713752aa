package app.accessibility.sdk.core.scan.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public class RevealAnimators {
    /**
     * Grows a circle at (cx, cy) of view from startR to endR. Inside a Revealable parent the
     * parent clips the view to the circle; elsewhere the platform reveal is used.
     */
    public static RevealAnimator createReveal(View view, int cx, int cy, float startR, float endR) {
        if (!(view.getParent() instanceof Revealable)) {
            return new RevealAnimator(ViewAnimationUtils.createCircularReveal(view, cx, cy, startR, endR));
        }
        final Revealable parent = (Revealable) view.getParent();
        parent.setRevealInfo(new Revealable.RevealInfo(cx, cy, startR, endR, view));
        ValueAnimator animator = ValueAnimator.ofFloat(startR, endR);
        animator.addUpdateListener(animation -> parent.setRevealRadius((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                parent.showReveal();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                parent.hideReveal();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                parent.resetReveal();
            }
        });
        return new RevealAnimator(animator);
    }
}
