package com.ss.arison.plugins.imp;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ss.arison.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Shows the overlay button and lets the bling view blink endlessly
final class BlingAnimationAction extends Lambda implements Function0 {
  BlingAnimationAction(View overlayView) {
    super(0);
    this.overlayView = overlayView;
  }

  public final void startBlinking() {
    final View button = this.overlayView.findViewById(R.id.button);
    button.setVisibility(View.VISIBLE);
    AlphaAnimation blinkAnimation = new AlphaAnimation(1.0F, 0.0F);
    blinkAnimation.setInterpolator(new AccelerateInterpolator());
    blinkAnimation.setDuration(500L);
    // REVERSE fades the view out and back in; with INFINITE repeats it never stops on its own.
    blinkAnimation.setRepeatMode(Animation.REVERSE);
    blinkAnimation.setRepeatCount(Animation.INFINITE);
    // This runs until clearAnimation is called, which onVisibilityChanged does.
    this.overlayView.findViewById(R.id.bling).startAnimation(blinkAnimation);
  }

  @Override
  public Object invoke() {
    this.startBlinking();
    return Unit.INSTANCE;
  }

  final View overlayView;
}
