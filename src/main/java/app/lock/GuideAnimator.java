/*
 * Plays a looping guide animation in which a finger image taps, lifts and slides across a toggle
 * while the toggle animates on. Call init before start, because the move, slide and fade animators
 * read views, target and toggleButton directly. start resets the views and chains seven animators
 * one after another after a 500 ms delay. When the fade step ends, loopRunnable is posted on the
 * toggle 1500 ms later and calls start again. stop sets the stopped flag, ends the running set and
 * removes any pending repost.
 */
package app.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import app.accessibility2.ResIds;
import app.permission.util.ScreenUtils;

import com.vallenor.permission.sdk.ui.widget.ToggleButton;

import java.util.List;
import java.util.Locale;

public class GuideAnimator {

    public List<View> views;
    public View target;
    public ToggleButton toggleButton;
    public boolean stopped;
    /**
     * Negative, so the finger and the listed views move up by 48 dp during the lift, and the slide
     * begins from that height.
     */
    public final float startOffsetY = ScreenUtils.dp2px(-48.0F);
    /**
     * Replaced by -80 dp in createSlideAnimator when the default locale is right-to-left, and that
     * value is kept on later runs.
     */
    public float endOffsetX = ScreenUtils.dp2px(101.0F);
    public float endOffsetY = ScreenUtils.dp2px(5.0F);

    public Context context;

    public AnimatorSet animatorSet;

    /**
     * The same instance is posted and removed, so removeCallbacks in stop and resetState can
     * cancel a repost that is still waiting.
     */
    public Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    public GuideAnimator(Context context) {
        this.context = context;
    }

    public void stop() {
        // The flag must be set before end(), because ending the set fires the fade animator's end
        // listener, which would otherwise post the loop again.
        stopped = true;
        if (animatorSet != null) {
            animatorSet.end();
        }

        if (toggleButton != null) {
            toggleButton.removeCallbacks(loopRunnable);
        }
    }

    public void init(List<View> views, View target, ToggleButton toggleButton) {
        this.views = views;
        this.target = target;
        this.toggleButton = toggleButton;
    }

    /**
     * Clears the translations left by the last run and any queued repost. It also clears stopped,
     * so calling start after stop begins looping again.
     */
    private void resetState() {
        if (views != null) {
            for (View view : views) {
                view.setTranslationX(0);
                view.setTranslationY(0);
            }
        }

        if (toggleButton != null) {
            toggleButton.removeCallbacks(loopRunnable);
        }

        stopped = false;
    }

    /**
     * A 10 ms animator whose only job is its end callback, which swaps the finger to the pressed
     * drawable. Cancel goes through the same path, so the image still changes if the set is cut
     * short. The cast means target must be an ImageView.
     */
    private ValueAnimator createClickAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (target != null) {
                    ((ImageView) target).setImageDrawable(context.getResources().getDrawable(ResIds.drawable.accessibility_super_finger_click));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.setDuration(10);
        return valueAnimator;
    }

    /**
     * Same as the click animator, but it restores the resting finger drawable.
     */
    private ValueAnimator createNormalAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (target != null) {
                    ((ImageView) target).setImageDrawable(context.getResources().getDrawable(ResIds.drawable.accessibility_super_finger_normal));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.setDuration(10);
        return valueAnimator;
    }

    /**
     * Moves every non-null view in views from translationY 0 to -48 dp over 500 ms. The list
     * itself must be non-null, because the update loop reads it without a check.
     */
    private ValueAnimator createMoveAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, startOffsetY);

        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                for (View view : views) {
                    if (view != null) {
                        view.setTranslationY((float) animator.getAnimatedValue());
                    }
                }
            }
        };
        valueAnimator.addUpdateListener(listener);
        valueAnimator.setDuration(500);
        return valueAnimator;
    }

    /**
     * Moves the target from (0, -48 dp) to (endOffsetX, 5 dp) over 500 ms. On start it resets the
     * toggle and makes the finger visible. On end or cancel it pins the final offsets, so the
     * finger rests at the end point either way.
     */
    private ValueAnimator createSlideAnimator() {

        //for RTL
        if(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())==View.LAYOUT_DIRECTION_RTL)
        {
            endOffsetX=ScreenUtils.dp2px(-80.0F);
        }

        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, endOffsetX);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startOffsetY, endOffsetY);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, holder1, holder2);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                toggleButton.resetState();
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setTranslationX(endOffsetX);
                target.setTranslationY(endOffsetY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);

            }
        });

        objectAnimator.setDuration(500);

        return objectAnimator;
    }

    /**
     * Drives the toggle's fraction from 0 to 1 over 500 ms. The accelerate interpolator shapes the
     * fraction passed to setFraction, so it starts slowly.
     */
    private ValueAnimator createFadeAnimator() {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                toggleButton.setFraction(fraction);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // No repost once stop has run. Otherwise the next loop begins 1500 ms after this
                // step ends.
                if (stopped)
                    return;
                toggleButton.postDelayed(loopRunnable, 1500);
            }
        });
        return valueAnimator;
    }

    /**
     * One pass takes 500 ms of delay, then 10 + 500 + 10 + 500 + 10 + 500 ms before the fade ends,
     * which is 2030 ms. Adding the 1500 ms repost gives about 3530 ms between calls to start.
     */
    public void start() {
        resetState();

        ValueAnimator clickAnimator1 = createClickAnimator();
        ValueAnimator moveAnimator = createMoveAnimator();
        ValueAnimator normalAnimator1 = createNormalAnimator();
        ValueAnimator slideAnimator = createSlideAnimator();
        ValueAnimator clickAnimator2 = createClickAnimator();
        ValueAnimator fadeAnimator = createFadeAnimator();
        ValueAnimator normalAnimator2 = createNormalAnimator();

        // Each call makes a new set and replaces the field, so stop can end only the set made by
        // the latest call.
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(clickAnimator1, moveAnimator, normalAnimator1, slideAnimator, clickAnimator2, fadeAnimator, normalAnimator2);
        animatorSet.setStartDelay(500);
        animatorSet.start();

    }

}
