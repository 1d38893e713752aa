/*
 * Shows two white discs that grow from the view's centre and fade, one 400 ms behind the other,
 * like ripples. start builds a fresh pair of animators whose listeners only record each fraction.
 * onDraw draws one disc per fraction and, while running is set, posts another redraw, so frames
 * keep coming without the listeners invalidating. stop, which is also called on detach, ends the
 * run and hides the view.
 */
package com.vallenor.permission.sdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.permission.util.ScreenUtils;

public class WaveView extends View {

  public float[] fractions;

  public ValueAnimator animators[];

  public Paint wavePaint;

  public int maxRadius;

  public int maxAlpha;

  public boolean running;

  public AnimatorSet waveSet;

  public WaveView(Context context) {
    this(context, null);
  }

  public WaveView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    maxRadius = ScreenUtils.dp2px(130);
    maxAlpha = 145;

    wavePaint = new Paint();
    wavePaint.setAntiAlias(true);
    wavePaint.setColor(Color.WHITE);

    animators = new ValueAnimator[2];
    fractions = new float[animators.length];
  }

  private ValueAnimator createWaveAnimator() {
    ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
    animator.setDuration(1500);
    // Twenty repeats mean 21 runs of 1.5 s each, so each wave lasts 31.5 s, and the second wave
    // ends 0.4 s after the first.
    animator.setRepeatCount(20); // around 30 seconds
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.setInterpolator(new DecelerateInterpolator(1.5f));
    return animator;
  }

  public void start() {
    // An earlier set still running is cancelled first, so it restores its layer type before the
    // new set saves it.
    if (waveSet != null) {
      waveSet.cancel();
    }
    // The view is made visible again because stop leaves it invisible.
    setVisibility(View.VISIBLE);
    animators = new ValueAnimator[2];
    fractions = new float[animators.length];
    for (int i = 0; i < animators.length; i++) {
      ValueAnimator a = createWaveAnimator();
      final int index = i;
      a.setStartDelay(400 * i);
      a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          fractions[index] = (float) animation.getAnimatedValue();
        }
      });
      animators[i] = a;
    }

    AnimatorSet set = new AnimatorSet();
    set.playTogether(animators);
    set.addListener(new AnimatorListenerAdapter() {
      int savedLayerType;

      @Override
      public void onAnimationStart(Animator animation) {
        running = true;
        savedLayerType = getLayerType();
        // A hardware layer is used only while the set runs; the layer type it replaced is kept in
        // the listener and put back on end or cancel.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        postInvalidate();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        running = false;
        setLayerType(savedLayerType, null);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        running = false;
        setLayerType(savedLayerType, null);
      }
    });
    waveSet = set;
    set.start();
  }

  public void stop() {
    // Clearing running first stops the redraw loop in onDraw; ending the set also restores the
    // saved layer type through its listener.
    running = false;
    if (waveSet != null && waveSet.isStarted()) {
      waveSet.end();
    }
    if (animators.length > 0) {
      for (Animator animator : animators) {
        if (animator != null && animator.isRunning()) {
          animator.end();
        }
      }
      setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stop();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float cx = getWidth() / 2;
    float cy = getHeight() / 2;
    for (float fraction : fractions) {
      // Fade in during the first half of the wave and out during the second
      wavePaint.setAlpha((int) ((1 - fraction > fraction ? fraction : 1 - fraction) * maxAlpha));
      canvas.drawCircle(cx, cy, maxRadius * fraction, wavePaint);
    }

    if (running) {
      postInvalidate();
    }
  }
}
