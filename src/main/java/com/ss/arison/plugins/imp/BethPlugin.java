/*
 * Shows battery, memory and storage usage as progress lines with animated numeric labels.
 * createContentView inflates the layout, caches the six views and applies a custom font. The other
 * methods depend on those cached views, so it must run first. setBatteryLevel updates the battery
 * pair directly whenever it is called. onAttached fades the three groups in one after another and
 * fills in memory and storage from the base class readings.
 */
package com.ss.arison.plugins.imp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;
import com.ss.arison.R;
import com.ss.arison.plugins.BasePlugin;
import com.ss.views.NumberAnimTextView;
import com.ss.views.ProgressLineView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BethPlugin extends BasePlugin {
  /**
   * These fields are null until createContentView has run.
   */
  public ProgressLineView batteryView;
  public NumberAnimTextView batteryTv;
  public ProgressLineView memoryView;
  public NumberAnimTextView memoryTv;
  public ProgressLineView storageView;
  public NumberAnimTextView storageTv;

  /**
   * Animates alpha to fully opaque over 230 ms; FadeInEndListener runs action only when the
   * animation ends, which is what chains the groups in onAttached.
   */
  private final void fadeIn(View view, final Function0<Unit> action) {
    view.animate().alpha(1.0F).setDuration(230L).setListener(new FadeInEndListener(action)).start();
  }

  @Override
  public boolean isExpandable() {
    return false;
  }

  @Override
  public String getSubtitle() {
    return "";
  }

  public final NumberAnimTextView getMemoryTv() {
    return this.memoryTv;
  }

  public final NumberAnimTextView getStorageTv() {
    return this.storageTv;
  }

  public final ProgressLineView getMemoryView() {
    return this.memoryView;
  }

  public final ProgressLineView getStorageView() {
    return this.storageView;
  }

  @Override
  public View createContentView(ViewGroup parent) {
    // The inflated view is not added to parent here; parent only supplies layout parameters, and
    // the caller attaches the returned view.
    View view = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_plugin_beth, parent, false);
    this.batteryTv = view.findViewById(R.id.batteryTv);
    this.batteryView = view.findViewById(R.id.batteryProgress);
    this.memoryTv = view.findViewById(R.id.memoryTv);
    this.memoryView = view.findViewById(R.id.memoryProgress);
    this.storageTv = view.findViewById(R.id.storageTv);
    this.storageView = view.findViewById(R.id.storageProgress);
    // The font is loaded from assets on every createContentView call. A missing file makes this throw.
    Typeface future = Typeface.createFromAsset(this.getContext().getAssets(), "future3.ttf");
    this.batteryTv.setTypeface(future);
    this.memoryTv.setTypeface(future);
    this.storageTv.setTypeface(future);
    return view;
  }

  @Override
  public void setBatteryLevel(int level) {
    // Needs createContentView to have run first. The battery values are set at once and do not wait for
    // the fade-in chain.
    this.batteryView.setProgress(level, null);
    this.batteryTv.setNumberString(String.valueOf(level));
  }

  // Fades in the battery, memory and storage groups one after another,
  // filling in the memory and storage figures as their groups appear
  @Override
  public void onAttached() {
    super.onAttached();
    View batteryGroup = this.getContentView().findViewById(R.id.viewGroupBattery);
    // First link, run once the battery group has finished fading in: it starts the memory group's
    // fade.
    Function0<Unit> executable = new Function0<Unit>() {
      @Override
      public Unit invoke() {
        this.execute();
        return Unit.INSTANCE;
      }

      public final void execute() {
        View memoryGroup = BethPlugin.this.getContentView().findViewById(R.id.viewGroupMemory);
        Function0<Unit> executable = new Function0<Unit>() {
          @Override
          public Unit invoke() {
            this.execute();
            return Unit.INSTANCE;
          }

          public final void execute() {
            // Memory usage is read only after the memory group is fully visible, about 460 ms
            // after onAttached given two 230 ms fades, and the same whole number feeds both views.
            int memoryUsage = BethPlugin.this.getMemoryPercent();
            BethPlugin.this.getMemoryTv().setNumberString(String.valueOf(memoryUsage));
            BethPlugin.this.getMemoryView().setProgress(memoryUsage, null);
            View storageGroup = BethPlugin.this.getContentView().findViewById(R.id.viewGroupStorage);
            // Last link: storage usage is read and shown once the storage group's fade ends, about
            // 690 ms after onAttached.
            BethPlugin.this.fadeIn(storageGroup, new Function0<Unit>() {
              @Override
              public Unit invoke() {
                this.execute();
                return Unit.INSTANCE;
              }

              public final void execute() {
                int storageUsage = BethPlugin.this.getStoragePercent();
                BethPlugin.this.getStorageTv().setNumberString(String.valueOf(storageUsage));
                BethPlugin.this.getStorageView().setProgress(storageUsage, null);
              }
            });
          }
        };
        BethPlugin.this.fadeIn(memoryGroup, executable);
      }
    };
    // Only the battery fade starts here; every later step is triggered from the end of the
    // previous animation, so the three fades never overlap.
    this.fadeIn(batteryGroup, executable);
  }

  public BethPlugin(Context context, Console console, ViewGroup parent) {
    super(context, console, parent);
  }
}
