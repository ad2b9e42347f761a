// Stand-in for ImmersionBar (com.gyf.immersionbar): status-bar colour, dark status-bar icons and fitsSystemWindows,
// applied to the activity's real window by init().
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
  private final Activity activity;
  private Integer statusBarColor;
  private boolean darkFont;
  private float darkAlpha;
  private boolean fits;

  private ImmersionBar(Activity activity) {
    this.activity = activity;
  }

  public static ImmersionBar with(Activity activity) {
    return new ImmersionBar(activity);
  }

  public ImmersionBar statusBarColor(int colorRes) {
    statusBarColor = ContextCompat.getColor(activity, colorRes);
    return this;
  }

  public ImmersionBar transparentStatusBar() {
    statusBarColor = Color.TRANSPARENT;
    return this;
  }

  /** Drops every setting made so far. */
  public ImmersionBar reset() {
    statusBarColor = null;
    darkFont = false;
    fits = false;
    return this;
  }

  /** alpha: how far the colour is darkened where the system cannot draw dark icons (before API 23). */
  public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
    darkFont = dark;
    darkAlpha = alpha;
    return this;
  }

  public ImmersionBar fitsSystemWindows(boolean fits) {
    this.fits = fits;
    return this;
  }

  public void init() {
    Window window = activity.getWindow();
    if (statusBarColor != null && Build.VERSION.SDK_INT >= 21) {
      int color = statusBarColor;
      if (darkFont && Build.VERSION.SDK_INT < 23) color = ColorUtils.blendARGB(color, Color.BLACK, darkAlpha);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(color);
    }
    if (Build.VERSION.SDK_INT >= 23) {
      View decor = window.getDecorView();
      int flags = decor.getSystemUiVisibility();
      decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
          : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    if (fits) fitContent(true);
  }

  /** Before setContentView the content is empty, so the layout's root is fitted once the window is attached. */
  private void fitContent(boolean retry) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    View root = content == null ? null : content.getChildAt(0);
    if (root != null) {
      root.setFitsSystemWindows(true);
      ViewCompat.requestApplyInsets(root);
    } else if (retry) {
      activity.getWindow().getDecorView().post(() -> fitContent(false));
    }
  }
}
