package com.ss.arison.plugins.imp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.functions.Function0;

// Runs the given action once the animation has ended
public final class FadeInEndListener extends AnimatorListenerAdapter {
  @Override
  public void onAnimationEnd(Animator animation) {
    // Only the end of the animation is handled here. The other callbacks are left to the
    // superclass.
    this.action.invoke();
  }

  FadeInEndListener(Function0 action) {
    this.action = action;
  }

  final Function0 action;
}
