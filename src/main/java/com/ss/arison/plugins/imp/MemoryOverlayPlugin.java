/*
 * Base for full-screen plugins that can cover their content with an insufficient-memory overlay.
 * showInsufficientMemoryOverlay reveals the overlay and hands BlingAnimationAction to the terminal
 * view's playAnimation. That action shows the button and blinks the bling view endlessly. Clicking
 * the overlay marks the plugin dismissed. onVisibilityChanged with display true clears the blink
 * and hides the overlay.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;
import com.ss.arison.R;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.TerminalConsoleView;

public abstract class MemoryOverlayPlugin extends BasePlugin {
  @Override
  public boolean isFullScreen() {
    return true;
  }

  public MemoryOverlayPlugin(Context context, Console console, ViewGroup parent) {
    super(context, console, parent);
  }

  @Override
  public void showInsufficientMemoryOverlay() {
    View overlayView = this.getContentView().findViewById(R.id.button_insufficient_memory);
    overlayView.setVisibility(View.VISIBLE);
    TerminalConsoleView terminalView = overlayView.findViewById(R.id.terminalConsoleView);
    terminalView.playAnimation(true, new BlingAnimationAction(overlayView));
    // The whole overlay is the click target; a click only sets the dismissed flag and leaves the
    // overlay visible.
    overlayView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        MemoryOverlayPlugin.this.setDismissed(true);
      }
    });
  }

  @Override
  public void onVisibilityChanged(int memoryPercent, boolean display) {
    if (display) {
      // Stops the endless blink before hiding the overlay. memoryPercent is not used.
      this.getContentView().findViewById(R.id.bling).clearAnimation();
      View overlayView = this.getContentView().findViewById(R.id.button_insufficient_memory);
      overlayView.setVisibility(View.GONE);
    }

  }
}
