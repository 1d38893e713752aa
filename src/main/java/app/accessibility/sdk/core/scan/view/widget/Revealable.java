package app.accessibility.sdk.core.scan.view.widget;

import android.view.View;

/** A layout that clips one child to a growing circle while a reveal runs. */
public interface Revealable {
    RevealAnimator getRevealAnimator();

    void setRevealInfo(RevealInfo info);

    void hideReveal();

    void showReveal();

    void resetReveal();

    float getRevealRadius();

    void setRevealRadius(float radius);

    class RevealInfo {
        public final int centerX;
        public final int centerY;
        public final float startRadius;
        public final float endRadius;
        public final View target;

        public RevealInfo(int centerX, int centerY, float startRadius, float endRadius, View target) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.target = target;
        }

        public boolean hasTarget() {
            return target != null;
        }

        public View getTarget() {
            return target;
        }
    }
}
