package com.evbefen.fyio.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A click listener that ignores repeated clicks.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
  private final long debounceMillis;
  /**
   * Weak keys let views be collected while their last click time is stored.
   */
  private Map lastClickTimes;

  /**
   * Constructor.
   *
   * @param debounceMillis the number of milliseconds that must pass since the previous click for a click to be handled
   */
  public DebouncedClickListener(final long debounceMillis) {
    this.debounceMillis = debounceMillis;
    lastClickTimes = new WeakHashMap();
  }

  /**
   * Handles onClick for the view.
   *
   * @param view the view
   */
  public abstract void onDebouncedClick(final View view);

  @Override
  public void onClick(final View view) {
    Long lastClickTime = (Long) lastClickTimes.get(view);
    // uptimeMillis is unaffected by wall-clock changes.
    long currentTime = SystemClock.uptimeMillis();
    // Recorded even for ignored clicks, so tapping faster than debounceMillis keeps being ignored.
    lastClickTimes.put(view, currentTime);

    if (lastClickTime == null || (currentTime - lastClickTime) > debounceMillis) {
      onDebouncedClick(view);
    }
  }


}
